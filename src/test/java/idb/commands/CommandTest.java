/*
 * Checks that registering a command applies its look from the test widgets: name, tooltip, icon
 * and keystroke. It checks that the command runs while enabled, that a bound button follows its
 * enabled model, and that a non-Boolean model and a missing look leave defaults. It also checks
 * the accelerator text format and that the first registration of an id wins. Checkable commands
 * get a check box menu item and a toggle button that both follow isChecked. Unchecked ones get a
 * plain item and a button that does not stay pressed.
 */
package idb.commands;

import static org.junit.Assert.*;

import com.jgoodies.binding.value.ValueHolder;

import idb.components.VokiJButton;
import idb.components.VokiJMenuItem;
import idb.util.SwingUtil;
import idb.util.WidgetLookLoader;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import org.junit.BeforeClass;
import org.junit.Test;

public class CommandTest {

    @BeforeClass
    public static void loadLooks() {
        WidgetLookLoader.init("/idb/", "test/widgets.xml");
    }

    @Test
    public void registeredCommandTakesItsLookAndRunsWhileEnabled() {
        final int[] runs = {0};
        ValueHolder enabled = new ValueHolder(true);
        Command command = new Command("open", enabled) {
            public void execute() {
                runs[0]++;
            }
        };
        // registerCommand returns true for a newly registered id and applies the look found for
        // "open".
        assertTrue(CommandManager.getInstance().registerCommand(command));

        assertEquals("Open", command.getName());
        // The tooltip is the look's text, two spaces, then the accelerator text built from Ctrl+O.
        assertEquals("Open a file  Ctrl+O", command.getValue(Action.SHORT_DESCRIPTION));
        assertNotNull(command.getIcon());
        assertEquals(KeyStroke.getKeyStroke("ctrl O"), command.getKeyStroke());
        command.actionPerformed(null);
        assertEquals(1, runs[0]);

        // The button is built from the command as its Action, so flipping the ValueHolder enables
        // and disables the button too.
        JButton button = new JButton(command);
        enabled.setValue(false);
        assertFalse(command.isEnabled());
        assertFalse(button.isEnabled());
        enabled.setValue(true);
        assertTrue(button.isEnabled());
    }

    @Test
    public void acceleratorTextShowsModifiersAndKey() {
        // Modifiers come first, joined with "+", then the key. A key with no modifiers gives only
        // its name, and a typed character gives the character itself.
        assertEquals("Ctrl+Shift+O", SwingUtil.getAcceleratorText(KeyStroke.getKeyStroke("ctrl shift O")));
        assertEquals("F5", SwingUtil.getAcceleratorText(KeyStroke.getKeyStroke("F5")));
        assertEquals("x", SwingUtil.getAcceleratorText(KeyStroke.getKeyStroke('x')));
    }

    @Test
    public void commandWithoutLookOrBooleanModelKeepsDefaults() {
        // An enabled model holding a String is not used as a Boolean, so the command stays
        // enabled. With no look for its id, the name falls back to the id.
        Command command = new Command("noLook", new ValueHolder("not a Boolean"));
        CommandManager.getInstance().registerCommand(command);
        assertEquals("noLook", command.getName());
        assertNull(command.getValue(Action.SHORT_DESCRIPTION));
        assertNull(command.getKeyStroke());
        assertTrue(command.isEnabled());

        // the first command of an id keeps it
        CommandManager.getInstance().registerCommand(new Command("noLook"));
        assertSame(command, CommandManager.getInstance().getCommandByID("noLook"));
    }

    @Test
    public void checkableCommandDrivesCheckBoxItemAndToggleButton() {
        final boolean[] checked = {false};
        Command command = new Command("checkable") {
            public boolean isChecked() {
                return checked[0];
            }

            public void execute() {
                checked[0] = !checked[0];
            }
        };
        command.setCheckable(true);
        // setCheckable(true) makes createMenuItem return a JCheckBoxMenuItem. A click on either
        // widget runs execute, and both then show the new isChecked value.
        JMenuItem item = VokiJMenuItem.createMenuItem(command);
        VokiJButton button = new VokiJButton(command);
        assertTrue(item instanceof JCheckBoxMenuItem);

        item.doClick();
        assertTrue(checked[0]);
        assertTrue(item.isSelected());
        assertTrue(button.isSelected());
        button.doClick();
        assertFalse(item.isSelected());
        assertFalse(button.isSelected());
    }

    @Test
    public void uncheckedCommandGetsPlainItemAndButtonSpringsBack() {
        Command command = new Command("unchecked");
        assertFalse(VokiJMenuItem.createMenuItem(command) instanceof JCheckBoxMenuItem);
        VokiJButton button = new VokiJButton(command);
        // Without setCheckable the button acts as a plain button and is not left selected after a
        // click.
        button.doClick();
        assertFalse(button.isSelected());
    }
}
