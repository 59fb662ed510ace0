/*
 * A popup menu filled from a CommandGroup. Null entries become separators, Commands become items
 * from VokiJMenuItem, and nested groups become submenus built recursively by createMenu.
 */
package idb.components;

import idb.commands.Command;
import idb.commands.CommandGroup;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

public class VokiJPopupMenu extends JPopupMenu {

  /**
   * A null group leaves the menu unchanged. Entries are appended after existing items, so a second
   * fill adds them again. Any entry that is neither null nor a Command is cast to CommandGroup.
   */
  public void fill(CommandGroup action) {
    if (action == null)
      return;

    for (int i = 0; i < action.size(); i++) {
      Object item = action.get(i);
      if (item == null)
        addSeparator();
      else if (item instanceof Command)
        addCommand((Command) item);
      else
        add(createMenu((CommandGroup) item));
    }
  }

  public void addCommand(Command cmd) {
    add(VokiJMenuItem.createMenuItem(cmd));
  }

  /**
   * The submenu takes the caption and icon of the group's look; a group without an id has none.
   */
  private JMenu createMenu(CommandGroup action) {
    // Mirrors fill's dispatch into a JMenu, recursing once per level of group nesting.
    JMenu menu = new JMenu();
    // With no look, the submenu keeps an empty caption and no icon.
    if (action.m_look != null) {
      menu.setText(action.m_look.m_caption);
      menu.setIcon(action.m_look.m_icon);
    }

    for (int i = 0; i < action.size(); i++) {
      Object item = action.get(i);
      if (item == null)
        menu.addSeparator();
      else if (item instanceof Command)
        menu.add(VokiJMenuItem.createMenuItem((Command) item));
      else
        menu.add(createMenu((CommandGroup) item));
    }

    return menu;
  }
}
