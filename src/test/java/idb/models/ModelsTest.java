/*
 * Tests the boolean value models and the selection models that commands listen to. It checks that
 * and, or and not follow their operands and notify listeners until those are removed, and that a
 * non-Boolean operand is rejected. A list selection enables a SelectionCommand and gives the
 * selected element, and a tree selection gives the last node of its path. getExistSelectionValue
 * tracks whether anything is selected in both cases.
 */
package idb.models;

import static org.junit.Assert.*;

import com.jgoodies.binding.list.ArrayListModel;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;

import idb.commands.SelectionCommand;

import java.beans.PropertyChangeListener;
import java.util.Arrays;

import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

public class ModelsTest {

    @Test
    public void booleanModelsFollowTheirOperands() {
        ValueHolder x = new ValueHolder(true);
        ValueHolder y = new ValueHolder(false);
        // Each model is derived from x and y: true AND false is false, true OR false is true, NOT
        // true is false.
        ValueModel and = BooleanModels.and(x, y);
        ValueModel or = BooleanModels.or(x, y);
        ValueModel not = BooleanModels.not(x);
        assertEquals(false, and.getValue());
        assertEquals(true, or.getValue());
        assertEquals(false, not.getValue());

        ValueHolder heard = new ValueHolder();
        PropertyChangeListener listener = evt -> heard.setValue(evt.getNewValue());
        and.addValueChangeListener(listener);
        // Changing an operand updates and at once: true AND true becomes true, and the listener
        // hears the new value.
        y.setValue(true);
        assertEquals(true, and.getValue());
        assertEquals(true, heard.getValue());
        // With both operands false: and is false, or is false, not is true.
        x.setValue(false);
        y.setValue(false);
        assertEquals(false, and.getValue());
        assertEquals(false, or.getValue());
        assertEquals(true, not.getValue());

        // a removed listener hears nothing more
        not.addValueChangeListener(listener);
        and.removeValueChangeListener(listener);
        not.removeValueChangeListener(listener);
        heard.setValue(null);
        // Setting both operands to true would flip and to true and not to false. heard stays null,
        // which shows both removed listeners heard nothing.
        x.setValue(true);
        y.setValue(true);
        assertNull(heard.getValue());
    }

    @Test(expected = IllegalArgumentException.class)
    public void nonBooleanOperandIsRejected() {
        // The operand holding "yes" is rejected when the model is created, not later when it is
        // read.
        BooleanModels.or(new ValueHolder(true), new ValueHolder("yes"));
    }

    @Test
    public void listSelectionEnablesSelectionCommand() {
        ArrayListModel list = new ArrayListModel(Arrays.asList("a", "b"));
        SelectionInList selection = new SelectionInList(ListSelectionModel.SINGLE_SELECTION, list);
        // The command follows the selection's exist-value, so it starts disabled and getSelected
        // is null with nothing selected.
        SelectionCommand command = new SelectionCommand("selected", selection);
        assertFalse(command.isEnabled());
        assertNull(command.getSelected());

        JList view = new JList(list);
        view.setSelectionModel(selection);
        view.setSelectedIndex(1);
        assertTrue(command.isEnabled());
        assertEquals("b", command.getSelected());
        // Removing the selected element clears the selection, so the command is disabled again.
        list.remove(1);
        assertFalse(command.isEnabled());
        view.setSelectedIndex(0);
        selection.clearSelection();
        assertFalse(command.isEnabled());

        // In multiple-interval mode the exist-value follows adding and removing the single
        // interval.
        view.setSelectionModel(new SelectionInList(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION, list));
        SelectionInList multiple = (SelectionInList) view.getSelectionModel();
        view.addSelectionInterval(1, 1);
        assertEquals(true, multiple.getExistSelectionValue().getValue());
        view.removeSelectionInterval(1, 1);
        assertEquals(false, multiple.getExistSelectionValue().getValue());
    }

    @Test
    public void treeSelectionGivesLastNodeOfPath() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
        DefaultMutableTreeNode child = new DefaultMutableTreeNode("child");
        root.add(child);
        SelectionInTree selection = new SelectionInTree();
        JTree tree = new JTree(root);
        tree.setSelectionModel(selection);
        assertEquals(false, selection.getExistSelectionValue().getValue());

        // Selecting the path root → child gives child as the selected object, the last element of
        // the path.
        tree.setSelectionPath(new TreePath(new Object[]{root, child}));
        assertEquals(true, selection.getExistSelectionValue().getValue());
        assertSame(child, selection.getSelected());

        ((SelectionModel) selection).clearSelection();
        // After clearing, the exist-value is false and getSelected is null.
        assertEquals(false, selection.getExistSelectionValue().getValue());
        assertNull(selection.getSelected());
    }
}
