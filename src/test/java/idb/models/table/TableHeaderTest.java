/*
 * Drives a TableHeader over a three-row Person table with synthetic mouse clicks and checks
 * sorting, sort icons, filter colouring and the header popup. The header wraps a TableHeaderModel
 * of the same TableModel the JTable shows, so sorting reorders the rows the table reads through
 * getValueAt. The tests that click first install the header on the table, and click finds a
 * column's position through the table's cell rectangles.
 */
package idb.models.table;

import static org.junit.Assert.*;

import com.jgoodies.binding.list.ArrayListModel;

import idb.models.Person;
import idb.models.fieldaccessors.FieldFactory;
import idb.util.WidgetLookLoader;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

import org.junit.BeforeClass;
import org.junit.Test;

public class TableHeaderTest {

    private ArrayListModel list = new ArrayListModel(List.of(new Person("Ann", 30, 1, "Oslo"),
            new Person("Cid", 20, 3, "Lyon"), new Person("Bob", 40, 2, "Riga")));
    private TableModel model = new TableModel(FieldFactory.createFieldList(Person.class, new String[]{
            "name;Name", "age;Age;edit", "address;Address"}), list);
    private JTable table = new JTable(model, model.getColumnModel());
    private TableHeader header = new TableHeader(new TableHeaderModel(model));

    private static final Color FILTER = Color.ORANGE;

    /**
     * Runs before any test instance is created, so the colour is already in UIManager when the
     * header fields below are built.
     */
    @BeforeClass
    public static void loadLooks() {
        WidgetLookLoader.init("/idb/", "test/widgets.xml");
        // read by the header when its class loads; a look and feel may set it
        UIManager.put("SimpleInternalFrame.activeTitleBackground", FILTER);
    }

    private void click(int column) {
        // Aims 5 pixels into the column's first cell rectangle and 5 pixels down into the header,
        // so the click lands in the wanted column.
        int x = table.getCellRect(0, column, true).x + 5;
        header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, x, 5, 1, false));
    }

    private List<Object> column(int column) {
        List<Object> values = new ArrayList<Object>();
        for (int row = 0; row < table.getRowCount(); row++)
            values.add(table.getValueAt(row, column));
        return values;
    }

    @Test
    public void headerClickSortsAndAgainReverses() {
        table.setTableHeader(header);
        click(1);
        assertEquals(List.of(20, 30, 40), column(1));
        assertNotNull(header.getIcon(1));
        assertNull(header.getIcon(0));
        // Kept to show that the ascending icon is a shared instance that moves to whichever column
        // is sorted next.
        Object ascending = header.getIcon(1);

        click(1);
        assertEquals(List.of(40, 30, 20), column(1));
        assertNotSame(ascending, header.getIcon(1));

        // Sorting another column clears the previous column's icon and starts again ascending.
        click(0);
        assertEquals(List.of("Ann", "Bob", "Cid"), column(0));
        assertNull(header.getIcon(1));
        assertSame(ascending, header.getIcon(0));

        // a row without a name sorts first, and the sorted table still takes inserts
        list.add(new Person(null, 35, 0, "Rome"));
        list.add(new Person("Al", 35, 0, "Rome"));
        assertEquals(Arrays.asList(null, "Al", "Ann", "Bob", "Cid"), column(0));
    }

    @Test
    public void sortedTableSortsAgainOnInsertAndSingleRowUpdate() {
        table.setTableHeader(header);
        click(1);
        list.add(new Person("Dan", 25, 0, "Rome"));
        assertEquals(List.of(20, 25, 30, 40), column(1));
        // Row 0 is Cid at age 20; setting 50 moves that row to the end, giving 25, 30, 40, 50.
        table.setValueAt(50, 0, 1);
        assertEquals(List.of(25, 30, 40, 50), column(1));
    }

    @Test
    public void filteredColumnIsPaintedInTheFilterColour() {
        table.setTableHeader(header);
        model.getColumnModel().getColumnByField("name").setFiltered(true);
        TableCellRenderer renderer = header.getDefaultRenderer();
        // Row -1 asks the renderer for a header cell; the filtered Name column gets the filter
        // colour while the unfiltered Age column does not.
        assertEquals(FILTER, renderer.getTableCellRendererComponent(table, "Name", false, false, -1, 0).getForeground());
        assertNotEquals(FILTER, renderer.getTableCellRendererComponent(table, "Age", false, false, -1, 1).getForeground());
    }

    @Test(expected = IllegalArgumentException.class)
    public void columnThatIsNotComparableCannotBeSorted() {
        // Address values cannot be compared, so choosing that column as the sort key must fail.
        new DefaultSortStrategy(model).setColumn(model.getColumnModel().getColumnByField("address"));
    }

    @Test
    public void headerPopupMenuOffersTheSortCommand() {
        JPopupMenu popup = header.getComponentPopupMenu();
        assertEquals(1, popup.getComponentCount());
        assertEquals("sortColumn", ((JMenuItem) popup.getComponent(0)).getText());
        // A second call returns the same popup instance rather than a new one.
        assertSame(popup, header.getComponentPopupMenu());
    }
}
