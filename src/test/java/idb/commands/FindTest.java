/*
 * Tests finding text in a JTable. One test goes through a FindCommand and its dialog, where typing
 * selects the next matching row and a miss recolours the field. The other uses
 * DefaultTableFindStrategy directly for substring and whole-cell matching, wrapping and literal
 * treatment of regex metacharacters.
 */
package idb.commands;

import static org.junit.Assert.*;

import idb.dialogs.FindDlg;
import idb.util.WidgetLookLoader;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class FindTest {

    /**
     * Three rows: "lph" is in rows 0 and 2, and "et" is in rows 1 (beta) and 2 (alphabet).
     */
    private JTable table = new JTable(new Object[][]{{"alpha", "one"}, {"beta", "two"}, {"alphabet", "three"}},
            new Object[]{"name", "number"});

    @BeforeClass
    public static void loadLooks() {
        WidgetLookLoader.init("/idb/", "test/widgets.xml");
    }

    /**
     * Depth-first search for the first component of the given type. A matching subtree is searched
     * twice, once to test and once to return.
     */
    private static <T> T find(Container container, Class<T> type) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c))
                return type.cast(c);
            if (c instanceof Container && find((Container) c, type) != null)
                return find((Container) c, type);
        }
        return null;
    }

    /**
     * Sets the text, then calls each key listener's keyReleased directly with the given key code,
     * so the dialog reacts without going through the event queue.
     */
    private static void type(JTextField field, String text, int keyCode) {
        field.setText(text);
        KeyEvent event = new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED);
        for (KeyListener listener : field.getKeyListeners())
            listener.keyReleased(event);
    }

    @Test
    public void findCommandOpensDialogWhereTypingFindsRows() throws Exception {
        CommandContext cxt = new CommandContext();
        final FindCommand command = new FindCommand("findInTable");
        cxt.addLocalCommand(command);
        CommandManager.setCommandContext(table, cxt);
        // The command opens a dialog, so it is run and waited for on the event dispatch thread.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                command.actionPerformed(null);
            }
        });
        // FindDlg.getInstance returns the dialog the command opened. It is hidden in finally so a
        // failed assert does not leave it open.
        FindDlg dialog = FindDlg.getInstance();
        try {
            assertTrue(dialog.isVisible());
            JTextField field = find(dialog.getContentPane(), JTextField.class);
            Color background = field.getBackground();

            // An ordinary key selects the first row with "et", row 1, and keeps the background.
            // Enter with the same text moves on to row 2. "gamma" matches nothing and changes the
            // background.
            type(field, "et", KeyEvent.VK_T);
            assertEquals(1, table.getSelectedRow());
            assertEquals(background, field.getBackground());
            type(field, "et", KeyEvent.VK_ENTER);
            assertEquals(2, table.getSelectedRow());

            type(field, "gamma", KeyEvent.VK_A);
            assertNotEquals(background, field.getBackground());
        } finally {
            dialog.setVisible(false);
        }
    }

    @Test
    public void nextMatchWrapsAndWholeCellMatchesOnlyEqualText() {
        DefaultTableFindStrategy strategy = new DefaultTableFindStrategy(table);
        assertTrue(strategy.find("lph", false));
        assertEquals(0, table.getSelectedRow());
        // findNext goes from row 0 to row 2, then wraps back to row 0.
        assertTrue(strategy.findNext());
        assertEquals(2, table.getSelectedRow());
        assertTrue(strategy.findNext());
        assertEquals(0, table.getSelectedRow());

        // With wholeCell true only the complete cell text matches, so "alphabet" finds row 2 but
        // "lph" fails. findNext after a failed find also returns false.
        assertTrue(strategy.find("alphabet", true));
        assertEquals(2, table.getSelectedRow());
        assertFalse(strategy.find("lph", true));
        assertFalse(strategy.findNext());

        // regex metacharacters in the text match literally
        assertFalse(strategy.find("a(", false));
        // As regular expressions, "a.p" would match "alp" and "alph." would match the whole cell
        // "alpha". Both fail, which shows the dot is taken literally.
        assertFalse(strategy.find("a.p", false));
        assertFalse(strategy.find("alph.", true));
    }
}
