/*
 * Checks how a CommandContext wires its commands into the component it is attached to. Local and
 * shared commands become Ctrl key bindings, and a right press opens a popup with the shared
 * section, a separator and the local section. A shared id resolves to one proxy that runs
 * whichever context is active, set either by switchCommandContext or by focus. The looks are
 * loaded once for the class. Each test shows its panel in a fresh frame, which @After disposes.
 */
package idb.commands;

import static org.junit.Assert.*;

import com.jgoodies.binding.value.ValueHolder;

import idb.util.WidgetLookLoader;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class CommandContextTest {

    /**
     * JUnit creates a new instance for each test method, so every test gets its own frame and
     * closeFrame disposes exactly that one.
     */
    private JFrame frame = new JFrame();

    @BeforeClass
    public static void loadLooks() {
        WidgetLookLoader.init("/idb/", "test/widgets.xml");
    }

    @After
    public void closeFrame() {
        frame.dispose();
    }

    /**
     * Builds a command that appends entry to log when run. Passing null for enabled leaves the
     * command's default enabled state.
     */
    private static Command recording(String id, final List<String> log, final String entry, ValueHolder enabled) {
        return new Command(id, enabled) {
            public void execute() {
                log.add(entry);
            }
        };
    }

    /**
     * Sends a Ctrl key press to the field. processKeyBindings also searches the bindings of
     * ancestors of the focused component, which is how the panel's context bindings are reached.
     * It returns true only if a binding consumed the event.
     */
    private static boolean pressKey(JTextField field, int keyCode) {
        return SwingUtilities.processKeyBindings(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0,
                InputEvent.CTRL_DOWN_MASK, keyCode, KeyEvent.CHAR_UNDEFINED));
    }

    @Test
    public void contextBindsKeyStrokesAndShowsPopupOnFirstRightPress() throws Exception {
        List<String> log = new ArrayList<String>();
        CommandContext cxt = new CommandContext();
        cxt.addLocalCommand(recording("local", log, "local", null));
        cxt.addSharedCommand(recording("copy", log, "copy", null));
        final JPanel panel = new JPanel();
        JTextField field = new JTextField(10);
        panel.add(field);
        CommandManager.setCommandContext(panel, cxt);

        // Ctrl+L and Ctrl+K come from the test looks for local and copy. The log shows that each
        // ran once, in order.
        assertTrue(pressKey(field, KeyEvent.VK_L));
        assertTrue(pressKey(field, KeyEvent.VK_K));
        assertEquals(List.of("local", "copy"), log);

        frame.add(panel);
        frame.pack();
        frame.setVisible(true);
        // The event is dispatched on the event dispatch thread and waited for, so the popup is
        // already shown when the asserts run.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Click count 1 with popupTrigger true and BUTTON3 is a right press, which the
                // test name says opens the popup on the first press.
                panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0,
                        InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
            }
        });
        JPopupMenu popup = panel.getComponentPopupMenu();
        assertTrue(popup.isVisible());
        // shared section, separator, local section
        assertEquals(3, popup.getComponentCount());
        assertEquals("Copy", ((JMenuItem) popup.getComponent(0)).getText());
        assertEquals("Local", ((JMenuItem) popup.getComponent(2)).getText());
    }

    @Test
    public void sharedCommandRunsTheContextThatHasFocus() throws Exception {
        List<String> log = new ArrayList<String>();
        ValueHolder secondEnabled = new ValueHolder(true);
        JTextField first = new JTextField(10);
        JTextField second = new JTextField(10);
        JTextField outside = new JTextField(10);
        CommandContext firstContext = new CommandContext();
        firstContext.addSharedCommand(recording("share", log, "first", null));
        CommandManager.setCommandContext(first, firstContext);
        CommandContext secondContext = new CommandContext();
        secondContext.addSharedCommand(recording("share", log, "second", secondEnabled));
        CommandManager.setCommandContext(second, secondContext);

        // Both contexts registered a shared command under "share", yet the manager returns one
        // SharedCommand. It is disabled while neither context is active.
        Command shared = CommandManager.getInstance().getCommandByID("share");
        assertTrue(shared instanceof SharedCommand);
        assertFalse(shared.isEnabled());

        // Activating a context makes the proxy follow that context's own command, including its
        // enabled model. Setting secondEnabled to false therefore disables the proxy, and false
        // deactivates the context before the focus part.
        CommandManager.getInstance().switchCommandContext(secondContext, true);
        assertTrue(shared.isEnabled());
        shared.actionPerformed(null);
        assertEquals(List.of("second"), log);
        secondEnabled.setValue(false);
        assertFalse(shared.isEnabled());
        CommandManager.getInstance().switchCommandContext(secondContext, false);

        JPanel panel = new JPanel();
        panel.add(first);
        panel.add(second);
        panel.add(outside);
        frame.add(panel);
        frame.pack();
        frame.setVisible(true);
        // Giving focus to a field with a context activates that context, so the proxy now runs
        // "first". Focus on outside, which has no context, leaves nothing to run and disables it.
        focus(first);
        assertTrue(shared.isEnabled());
        shared.actionPerformed(null);
        assertEquals(List.of("second", "first"), log);
        focus(outside);
        assertFalse(shared.isEnabled());
    }

    /**
     * Focus requests are asynchronous and can fail while the window is not yet in front, so this
     * retries up to 100 times with 50 ms pauses, about 5 seconds, before asserting.
     */
    private void focus(final JTextField field) throws Exception {
        for (int i = 0; i < 100 && !field.isFocusOwner(); i++) {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    frame.toFront();
                    field.requestFocus();
                }
            });
            Thread.sleep(50);
        }
        assertTrue(field.isFocusOwner());
        // lets the focus events reach the FocusHandler
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }
}
