/*
 * Contract for sorting a table by one column; soSwitchToNext lets the strategy choose the next
 * order.
 */
package idb.models.table;

public interface SortStrategy {

    public static enum SortOrder {
        soNone,soAscending,soDescending,soSwitchToNext
    };

    public void setTable(TableModel t);
    public void setColumn(ColumnModel column);
    public boolean doSort(SortOrder order);
    public SortOrder getOrder();
}
