/*
 * Checks the toolbar, popup menu and button bars filled from a CommandGroup. In the toolbar,
 * commands without an icon are dropped, icon buttons have no text and nested groups become
 * drop-down buttons. A popup menu keeps every entry and shows a nested group as a submenu. The
 * three button-bar layouts are compared by laying them out and reading button positions.
 */
package idb.components;

import static org.junit.Assert.*;

import idb.commands.Command;
import idb.commands.CommandGroup;
import idb.commands.CommandManager;
import idb.util.WidgetLookLoader;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;

import org.junit.BeforeClass;
import org.junit.Test;

public class BarsTest {

    @BeforeClass
    public static void registerCommands() {
        WidgetLookLoader.init("/idb/", "test/widgets.xml");
        // Registered before any XML is read, so the toolbar and popup entries resolve to these
        // commands.
        CommandManager.getInstance().registerCommand(new Command("tool"));
        CommandManager.getInstance().registerCommand(new Command("plain"));
    }

    @Test
    public void toolBarShowsIconButtonsSeparatorsAndDropDowns() {
        VokiJToolBar bar = new VokiJToolBar();
        bar.fill(CommandManager.getCommandsByXML("/idb/test/commands.xml"));

        // "plain" has no icon and is left out
        assertEquals(3, bar.getComponentCount());
        // Toolbar buttons take the registered command as their action but show only the icon, so
        // their text is empty.
        VokiJButton button = (VokiJButton) bar.getComponent(0);
        assertSame(CommandManager.getInstance().getCommandByID("tool"), button.getAction());
        assertEquals("", button.getText());
        assertTrue(bar.getComponent(1) instanceof JToolBar.Separator);
        // The nested group appears as a drop-down whose tooltip comes from the group's look and
        // whose popup holds the group's two entries.
        VokiDropDownButton dropDown = (VokiDropDownButton) bar.getComponent(2);
        assertEquals("More tools", dropDown.getToolTipText());
        assertEquals(2, dropDown.getPopupMenu().getComponentCount());

        // The popup keeps plain as well, so the nested group lands at index 3 as a "Tools"
        // submenu.
        VokiJPopupMenu popup = new VokiJPopupMenu();
        popup.fill(CommandManager.getCommandsByXML("/idb/test/commands.xml"));
        assertEquals("Tools", ((JMenu) popup.getComponent(3)).getText());
    }

    /**
     * Sizes the panel 200 pixels larger than preferred in each direction and lays it out, so
     * button positions show where the spare space went. Only VokiJButtons are collected.
     */
    private static List<VokiJButton> buttons(JPanel panel) {
        panel.setSize(panel.getPreferredSize().width + 200, panel.getPreferredSize().height + 200);
        panel.doLayout();
        List<VokiJButton> result = new ArrayList<VokiJButton>();
        for (Component c : panel.getComponents())
            if (c instanceof VokiJButton)
                result.add((VokiJButton) c);
        return result;
    }

    @Test
    public void buttonBarsArePlainRightAlignedOrVertical() {
        CommandGroup group = new CommandGroup();
        group.add(CommandManager.getInstance().getCommandByID("plain"));
        group.add(CommandManager.getInstance().getCommandByID("tool"));

        List<VokiJButton> plain = buttons(VokiButtonBarFactory.buildBar(group));
        assertEquals(2, plain.size());
        // With no look for its id, the button's label is the id "plain".
        assertEquals("plain", plain.get(0).getText());
        List<VokiJButton> right = buttons(VokiButtonBarFactory.buildRightAlignedBar(group));
        // A right-aligned bar puts the spare 200 pixels before its buttons, so the first button
        // sits more than 100 pixels right of its place in the plain bar.
        assertTrue(right.get(0).getX() > plain.get(0).getX() + 100);

        group.addSeparator();
        JPanel verticalBar = VokiButtonBarFactory.buildVerticalBar(group);
        List<VokiJButton> vertical = buttons(verticalBar);
        // The vertical bar stacks the buttons at one x and places the group's separator after them
        // as a JSeparator.
        assertTrue(vertical.get(1).getY() > vertical.get(0).getY());
        assertEquals(vertical.get(0).getX(), vertical.get(1).getX());
        assertTrue(verticalBar.getComponent(2) instanceof JSeparator);

        // An empty group gives no panel at all, null, rather than an empty bar.
        assertNull(VokiButtonBarFactory.buildBar(new CommandGroup()));
    }
}
