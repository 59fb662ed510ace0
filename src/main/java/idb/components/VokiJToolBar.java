/*
 * A toolbar filled from a CommandGroup. Null entries become separators, Commands become
 * VokiJButtons, and nested groups become VokiDropDownButtons with their own popups. The bar is
 * borderless, fixed, unfocusable and in rollover mode.
 */
package idb.components;

import idb.commands.Command;
import idb.commands.CommandGroup;

import javax.swing.AbstractButton;
import javax.swing.JToolBar;

public class VokiJToolBar extends JToolBar {

  /**
   * Set once at construction and passed to every button addCommand creates, deciding whether
   * captions show beside icons.
   */
  boolean buttonWithText;

  public VokiJToolBar() {
    this(false);
  }

  public VokiJToolBar(boolean buttonWithText) {
    this.buttonWithText = buttonWithText;
    setBorderPainted(false);
    setFloatable(false);
    setFocusable(false);
    // нижеприведенная строка нужна для подсвечивания кнопок при наведении курсора
    putClientProperty("JToolBar.isRollover", Boolean.TRUE);
  }

  public void addCommand(Command cmd) {

    // A command without an icon is skipped entirely, so it never appears on a toolbar.
    if (cmd.getIcon() == null)
      return;

    AbstractButton button = new VokiJButton(cmd, buttonWithText);

    button.setText(cmd.getName());
    // Like the bar itself, buttons never take keyboard focus when clicked.
    button.setFocusable(false);

    add(button);
  }

  public void addCommandGroup(CommandGroup action) {
    // The group's look must be non-null, because VokiDropDownButton reads its icon and tooltip
    // directly.
    AbstractButton button = new VokiDropDownButton(action);
    button.setFocusable(false);
    add(button);
  }

  /**
   * A null group leaves the bar unchanged, and entries are appended after existing ones.
   */
  public void fill(CommandGroup actions) {
    if (actions == null)
      return;

    for (int i = 0; i < actions.size(); i++) {
      Object obj = actions.get(i);
      if (obj == null)
        addSeparator();
      else if (obj instanceof Command)
        addCommand((Command) obj);
      else
        addCommandGroup((CommandGroup) obj);
    }
  }
}
