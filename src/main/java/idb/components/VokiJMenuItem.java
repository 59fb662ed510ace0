/*
 * Builds menu items for Commands. Checkable commands get a check-box item that follows the
 * command's m_selected through property-change events, and others get a plain JMenuItem driven by
 * the action.
 */
package idb.components;

import idb.commands.Command;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;

public class VokiJMenuItem extends JCheckBoxMenuItem implements PropertyChangeListener {

  public static JMenuItem createMenuItem(Command cmd) {
    // cmd must be non-null, because m_checkable is read first.
    if (cmd.m_checkable)
      return new VokiJMenuItem(cmd);
    else
      return new JMenuItem(cmd);
  }

  public VokiJMenuItem(Command cmd) {
    super(cmd);
    cmd.addPropertyChangeListener(this);
    // The check mark is copied once here, and propertyChange keeps it in step afterwards.
    super.setSelected(cmd.m_selected);
  }

  /**
   * Only Command.SELECT events resync the check mark.
   */
  public void propertyChange(PropertyChangeEvent evt) {
    if (evt.getPropertyName().equals(Command.SELECT))
      super.setSelected(((Command) getAction()).m_selected);
  }
}
