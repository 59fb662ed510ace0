package idb.components;

import idb.commands.Command;
import idb.commands.CommandGroup;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

public class VokiJPopupMenu extends JPopupMenu {

  /**
   * A null group is ignored. Nulls become separators and Commands become items. Anything else is
   * treated as a CommandGroup and nested as a submenu, recursively.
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
   * The submenu is created without a label.
   */
  private JMenu createMenu(CommandGroup action) {
    JMenu menu = new JMenu();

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
