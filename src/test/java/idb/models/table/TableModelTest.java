/*
 * Checks that TableModel shows a list of Person beans through Fields, writes edits back to them,
 * and reports list changes as table events. Its TableColumnsModel is also the JTable's column
 * model, so hiding or showing a column changes view indexes while model indexes stay fixed.
 * ParentChildTableUpdater links a parent table's single selection to a child TableModel filled
 * from the selected bean's children property.
 */
package idb.models.table;

import static org.junit.Assert.*;

import com.jgoodies.binding.list.ArrayListModel;

import idb.models.Person;
import idb.models.SelectionInList;
import idb.models.fieldaccessors.FieldFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;

import org.junit.Test;

public class TableModelTest {

    private Person ann = new Person("Ann", 30, 1, "Oslo");
    private Person bob = new Person("Bob", 40, 2, "Riga");
    private ArrayListModel list = new ArrayListModel(List.of(ann, bob));
    private TableModel model = new TableModel(FieldFactory.createFieldList(Person.class, new String[]{
            "name;Name;edit", "age;Age;edit", "address.city;City"}), list);
    private JTable table = new JTable(model, model.getColumnModel());

    private static String describe(TableModelEvent e) {
        return e.getType() + ":" + e.getFirstRow() + "-" + e.getLastRow();
    }

    @Test
    public void tableShowsBeansAndEditsThroughFields() {
        final List<String> events = new ArrayList<String>();
        model.addTableModelListener(e -> events.add(describe(e)));
        assertEquals(3, table.getColumnCount());
        assertEquals(2, table.getRowCount());
        assertEquals("Riga", table.getValueAt(1, 2));
        assertEquals("Name", table.getColumnModel().getColumn(0).getHeaderValue());
        // Column class follows the field's type; Date.getTime returns a long, so that column
        // reports Long.
        assertEquals(Integer.class, table.getColumnClass(1));
        assertEquals(Long.class, new TableModel(FieldFactory.createFieldList(Date.class, new String[]{"time"}),
                new ArrayListModel()).getColumnClass(0));

        table.setValueAt("Al", 0, 0);
        assertEquals("Al", ann.getName());
        list.add(new Person("Cid", 20, 3, "Lyon"));
        assertEquals(3, table.getRowCount());
        list.remove(0);
        model.updateRecord(bob);
        // The events trace the steps above: editing row 0 updates 0-0, adding Cid inserts at row
        // 2, removing ann deletes row 0, and updateRecord(bob) updates 0-0 because bob has moved
        // up to row 0.
        assertEquals(List.of(TableModelEvent.UPDATE + ":0-0", TableModelEvent.INSERT + ":2-2",
                TableModelEvent.DELETE + ":0-0", TableModelEvent.UPDATE + ":0-0"), events);

        TableColumnsModel columns = model.getColumnModel();
        assertEquals(1, columns.getColumnIndex("age"));
        // A nested path is found by its last segment, so city finds the address.city column.
        assertEquals("City", columns.getColumnByField("city").getName());
        assertNull(columns.getColumnByField("nothing"));
    }

    @Test
    public void hiddenColumnKeepsTheModelIndexesOfTheOthers() {
        TableColumnsModel columns = model.getColumnModel();
        columns.show(columns.getColumnByField("name"), false);
        assertEquals(2, table.getColumnCount());
        // With Name hidden, view column 0 is Age and column 1 is City, and class, name,
        // editability and value all follow the model column.
        assertEquals(Integer.class, table.getColumnClass(0));
        assertEquals(String.class, table.getColumnClass(1));
        assertEquals("Age", table.getColumnName(0));
        assertTrue(table.isCellEditable(0, 0));
        assertFalse(table.isCellEditable(0, 1));
        assertEquals(30, table.getValueAt(0, 0));

        columns.show(columns.getColumnByField("name"), true);
        // A column shown again is placed at the end of the view.
        assertEquals("Name", table.getColumnName(2));
        columns.hideAllColumns();
        assertEquals(0, table.getColumnCount());
    }

    private TableModel childModel() {
        return new TableModel(FieldFactory.createFieldList(Person.class, new String[]{"name"}), new ArrayListModel());
    }

    @Test
    public void selectingParentRowFillsChildTable() {
        bob.getChildren().add(new Person("Kid", 5, 0, "Riga"));
        SelectionInList selection = new SelectionInList(ListSelectionModel.SINGLE_SELECTION);
        model.setSelection(selection);
        table.setSelectionModel(selection);
        TableModel children = childModel();
        new ParentChildTableUpdater(model, children, Person.class, "children");

        // Selecting bob fills the child table from his one child; selecting ann, who has none,
        // empties it.
        table.setRowSelectionInterval(1, 1);
        assertEquals(1, children.getRowCount());
        assertEquals("Kid", children.getValueAt(0, 0));
        table.setRowSelectionInterval(0, 0);
        assertEquals(0, children.getRowCount());
    }

    @Test(expected = IllegalArgumentException.class)
    public void parentTableMustUseSingleSelection() {
        // The updater refuses a parent whose selection allows several rows.
        model.setSelection(new SelectionInList(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION));
        new ParentChildTableUpdater(model, childModel(), Person.class, "children");
    }
}
