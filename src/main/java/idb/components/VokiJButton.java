/*
 * A toggle button bound to a Command whose selected state mirrors the command's m_selected through
 * property-change events. Its caption is shown only when the command has no icon, unless it is
 * built with withText.
 */
package idb.components;

import idb.commands.Command;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;

public class VokiJButton extends JToggleButton implements PropertyChangeListener {

  Command command;

  /**
   * A null command yields a separator, which the vertical button bar uses for null entries.
   */
  public static JComponent createButtonOrSeparator(Command cmd) {
    if (cmd == null)
      return new JSeparator();
    else
      return createButton(cmd);
  }

  public static AbstractButton createButton(Command cmd) {
    return new VokiJButton(cmd);
  }

  public VokiJButton(Command cmd) {
    this(cmd, false);
  }

  public VokiJButton(Command cmd, boolean withText) {
    // While the superclass constructor applies the action, the overridden setText still sees
    // command as null and returns, so no text is set yet.
    super(cmd);
    cmd.addPropertyChangeListener(this);
    super.setSelected(cmd.m_selected);
    // command must be assigned before the setText call below, because the override reads it.
    command = cmd;
    // withText bypasses the icon check by calling super.setText directly, so the name appears
    // beside the icon.
    if (withText)
      super.setText(cmd.getName());
    else
      setText(cmd.getName());
  }

  /**
   * The selection is kept in step with the Command's m_selected, and only a Command.SELECT change
   * triggers it.
   */
  public void propertyChange(PropertyChangeEvent evt) {
    if (evt.getPropertyName().equals(Command.SELECT))
      super.setSelected(((Command) getAction()).m_selected);
  }

  /**
   * Every later text change, including ones Swing makes from the action, passes through this
   * filter and is dropped while the command has an icon.
   */
  public void setText(String text) {
    if (command == null)
      return;
    if (command.getIcon() == null)
      super.setText(text);
  }
}
