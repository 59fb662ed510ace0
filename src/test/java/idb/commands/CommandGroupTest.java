/*
 * Tests CommandGroup read from XML and built by hand. It checks the group id and size and that
 * separators are kept as null entries. It also checks nested groups carrying their own look, id
 * lookup through subgroups, and removal by id, by instance and by an out-of-range index.
 */
package idb.commands;

import static org.junit.Assert.*;

import idb.util.WidgetLookLoader;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

public class CommandGroupTest {

    @BeforeClass
    public static void registerCommands() {
        WidgetLookLoader.init("/idb/", "test/widgets.xml");
        // Commands are registered before the XML is read, so the group entries resolve to these
        // instances.
        CommandManager.getInstance().registerCommand(new Command("tool"));
        CommandManager.getInstance().registerCommand(new Command("plain"));
    }

    @Test
    public void groupTreeIsReadFromXml() {
        CommandGroup group = CommandManager.getCommandsByXML("/idb/test/commands.xml");
        assertEquals("main", group.getID());
        assertEquals(4, group.size());
        assertEquals("tool", ((Command) group.get(0)).m_id);
        assertNull(group.get(1));
        // Entry 3 is a nested group whose tooltip comes from the looks. Its getCommandById returns
        // the same tool instance as top-level entry 0.
        CommandGroup tools = (CommandGroup) group.get(3);
        assertEquals("More tools", tools.m_look.m_toolTip);
        assertSame(group.get(0), tools.getCommandById("tool"));

        ArrayList<Command> all = new ArrayList<Command>();
        group.getAllCommands(all);
        // Four commands are collected from the whole tree, nested group included.
        assertEquals(4, all.size());
    }

    @Test
    public void documentWithoutGroupGivesNull() {
        assertNull(CommandManager.getCommandsByXML("/idb/test/widgets.xml"));
    }

    @Test
    public void groupOperations() {
        CommandGroup group = new CommandGroup();
        CommandGroup sub = new CommandGroup();
        Command a = new Command("a");
        Command b = new Command("b");
        group.add(a);
        // Adding a twice still leaves size 3 (a, separator, sub), so a duplicate add is ignored.
        group.add(a);
        group.addSeparator();
        group.add(sub);
        sub.add(b);
        assertEquals(3, group.size());
        assertSame(b, group.getCommandById("b"));

        // removeCommand by id also finds b inside sub. Removing a by instance succeeds once and
        // then reports false. remove(10) beyond the end leaves the separator and sub without
        // throwing.
        assertTrue(group.removeCommand("b"));
        assertNull(group.getCommandById("b"));
        assertTrue(group.removeCommand(a));
        assertFalse(group.removeCommand(a));
        group.remove(10);
        assertEquals(2, group.size());
    }
}
