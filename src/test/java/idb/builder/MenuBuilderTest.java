/*
 * Registers one command, builds a menu bar from the test commands XML and checks the result. It
 * checks the menu titles, the item label and the accelerator from the widget looks, and that a
 * click runs the command. It also checks that an unregistered id gives a disabled item labelled
 * with that id, and that a document without a menu gives null.
 */
package idb.builder;

import static org.junit.Assert.*;

import idb.commands.Command;
import idb.commands.CommandManager;
import idb.util.WidgetLookLoader;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import org.junit.Test;

public class MenuBuilderTest {

    @Test
    public void menuBarIsBuiltFromXml() {
        WidgetLookLoader.init("/idb/", "test/widgets.xml");
        // A one-element array lets the anonymous command count its runs, because a captured local
        // must be final.
        final int[] runs = {0};
        CommandManager.getInstance().registerCommand(new Command("menuItem") {
            public void execute() {
                runs[0]++;
            }
        });

        JMenuBar bar = MenuBuilder.createMenuBar("/idb/test/commands.xml");
        assertEquals(1, bar.getMenuCount());
        JMenu file = bar.getMenu(0);
        assertEquals("File", file.getText());
        JMenuItem item = file.getItem(0);
        assertEquals("Menu item", item.getText());
        assertEquals(KeyStroke.getKeyStroke("ctrl M"), item.getAccelerator());
        item.doClick();
        assertEquals(1, runs[0]);
        // a separator, then the submenu
        assertNull(file.getItem(1));
        // The unknown id is still placed in the menu, disabled, so the layout from XML stays
        // whole.
        JMenuItem unknown = ((JMenu) file.getItem(2)).getItem(0);
        assertEquals("noSuchCommand", unknown.getText());
        assertFalse(unknown.isEnabled());

        // widgets.xml holds no menu definition, so no menu bar is built from it.
        assertNull(MenuBuilder.createMenuBar("/idb/test/widgets.xml"));
    }
}
