/*
 * Sorts the records of a table's ArrayListModel by one column's values, with a Shell sort on a
 * copy that is then written back. While a column is sorted, inserted rows or a single edited row
 * cause a re-sort, because the strategy listens to the table. The column's sort indicator is kept
 * in step with the order.
 */
package idb.models.table;

import com.jgoodies.binding.list.ArrayListModel;

import java.util.ArrayList;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * DefaultSortStrategy implements method doSort for ArrayListModel which is
 * result of TableModel.getList. It applies the Shell
 * sort method
 */
public class DefaultSortStrategy implements SortStrategy,TableModelListener{

    TableModel table;
    ColumnModel column;
    SortOrder order;
    boolean sorting=false;

    public DefaultSortStrategy(TableModel t){
        setTable(t);
    }

    /**
     * Moves the listener from the previous table to the new one. Only ArrayListModel lists are
     * accepted, because doSort clears and refills the list.
     */
    public void setTable(TableModel t) {
        if (t.getList() instanceof ArrayListModel) {
            if(table!=null)
                 table.removeTableModelListener(this);

            table=t;
            table.addTableModelListener(this);
        } else
            throw new IllegalArgumentException("TableModel#getList() must return instance of ArrayListModel");

    }

    /**
     * Should throw exception IllegalArgumentException
     * when type of column do not implements of Comparable
     */
    public void setColumn(ColumnModel column) {

        if(!Comparable.class.isAssignableFrom(column.getType())) {
            throw new IllegalArgumentException("Column's type must implements of Comparable");
        }
        if(this.column==column) return;

        // Switching columns clears the old column's indicator and resets order, so the next
        // soSwitchToNext on the new column starts at ascending.
        if(this.column!=null) this.column.setSorted(ColumnModel.soNone);
        if(this.column!=column){
            this.column=column;
            order=SortOrder.soNone;
        }
    }

    public boolean doSort(SortOrder order) {
        if (column == null) return false;

        ArrayListModel list = (ArrayListModel) table.getList();
        if (list == null) return false;

        ArrayList temp=new ArrayList(list);

        // While this is true, tableChanged ignores the delete and insert events from clear and
        // addAll below. Without it, the insert would start another doSort.
        sorting=true;
        int N = temp.size();
        // soSwitchToNext turns none or descending into ascending, and ascending into descending.
        // Three clicks give ascending, descending, ascending.
        if (order != SortOrder.soSwitchToNext)
            this.order =order;
         else
            this.order= (this.order == SortOrder.soNone) || (this.order == SortOrder.soDescending) ?SortOrder.soAscending : SortOrder.soDescending;

        // Gaps halve from N/2 down to 1, for example 5, 2, 1 for ten rows. Setting j to -1 ends
        // the backward walk once a pair is in order.
        for (int h = N / 2; h > 0; h /= 2)
            for (int i = h; i < N; i++)
                for (int j = i - h; j >= 0; j -= h) {
                    Object o1 = temp.get(j);
                    Object o2 = temp.get(j + h);
                    if (compare(o1, o2) > 0) {
                        temp.set(j, o2);
                        temp.set(j + h, o1);
                    } else
                        j = -1;
                }

        list.clear();
        list.addAll(temp);

        if(this.order==SortOrder.soAscending)
            column.setSorted(ColumnModel.soAscending);
        else if(this.order==SortOrder.soDescending)
            column.setSorted(ColumnModel.soDescending);
        else
            column.setSorted(ColumnModel.soNone);

        sorting=false;
        return true;
    }

    private int compare(Object o1, Object o2) {
        // Nulls come first here, and descending negates the result, so there they come last.
        Comparable c1 = (Comparable) column.getValue(o1);
        Comparable c2 = (Comparable) column.getValue(o2);
        // A null value sorts before any other.
        int result = c1 == null ? (c2 == null ? 0 : -1) : (c2 == null ? 1 : c1.compareTo(c2));

            if (order == SortOrder.soAscending)
                 return result;
            else if (order == SortOrder.soDescending)
                 return -result;

        return -1;
    }

    public SortOrder getOrder(){
        return order;
    }

    public void tableChanged(TableModelEvent e) {
         if(sorting || column==null) return;

         // A single-row update, such as setValueAt fires, can leave that row out of order.
         // fireTableDataChanged reports an update whose last row is Integer.MAX_VALUE, so
         // replacing the list clears the indicator.
         if(e.getType()==TableModelEvent.UPDATE && e.getFirstRow()==e.getLastRow() ){
            if(column.getSorted()!=ColumnModel.soNone)
                doSort(getOrder());
            return;
         } else if(e.getType()==TableModelEvent.UPDATE && e.getLastRow()>table.getRowCount() ){
            column.setSorted(ColumnModel.soNone);
         }

         if(e.getType()==TableModelEvent.INSERT && column.getSorted()!=ColumnModel.soNone){
            doSort(getOrder());
            return;
         }

    }

}
