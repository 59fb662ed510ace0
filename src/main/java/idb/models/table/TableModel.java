/*
 * Presents a ListModel of records as a Swing table. Each cell is read or written through the
 * ColumnModel at that model index, and each ListDataEvent is passed on as the matching table row
 * event. The list can be replaced at any time, which moves the listener and any SelectionInList to
 * the new list.
 */
package idb.models.table;

import idb.models.SelectionInList;
import idb.models.fieldaccessors.Field;

import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.AbstractTableModel;

public class TableModel extends AbstractTableModel implements ListDataListener {

	protected TableColumnsModel columnsModel;
	protected ListModel listModel;
	protected SelectionInList selection;

	public TableModel(Field[] fields, ListModel list) {
		columnsModel = new TableColumnsModel(fields);
		setList(list);
	}

	public TableModel(Field[] fields) {
		columnsModel = new TableColumnsModel(fields);
	}

	public int getRowCount() {
		return (listModel == null) ? 0 : listModel.getSize();
	}

	/**
	 * Counts only the columns currently shown in the column model, not every column in
	 * getAllColumns.
	 */
	public int getColumnCount() {
		return columnsModel.getColumnCount();
	}

	public TableColumnsModel getColumnModel() {
		return columnsModel;
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		Object record = listModel.getElementAt(rowIndex);
		return columnsModel.getColumnByModelIndex(columnIndex).getValue(record);
	}

	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		Object record = listModel.getElementAt(rowIndex);

		columnsModel.getColumnByModelIndex(columnIndex).setValue(record, aValue);
		fireTableRowsUpdated(rowIndex, rowIndex);
	}

	public void setList(ListModel list) {
		// Setting the same list again does nothing and fires no event.
		if (listModel == list) return;
		if (listModel != null) listModel.removeListDataListener(this);

		listModel = list;
		if (listModel != null) listModel.addListDataListener(this);
		if (selection != null) selection.setList(listModel);

		// The last row of this event lies past the row count, which DefaultSortStrategy takes as
		// the cue to clear the sort indicator.
		fireTableDataChanged();
	}

	public ListModel getList() {
		return listModel;
	}

	public SelectionInList getSelection() {
		return selection;
	}

	public void setSelection(SelectionInList sel) {
		// The selection is pointed at the current list before it is stored. After that, setList
		// keeps it in step.
		sel.setList(listModel);
		selection = sel;
	}

	/** Update all cells of every row holding the given record */
	public void updateRecord(Object record) {

		if (listModel == null) return;

		for (int i = 0; i < listModel.getSize(); i++) {
			// Compares by identity, so an equal but distinct record is not refreshed. A record
			// present twice gets one event per row.
			if (listModel.getElementAt(i) == record)
				fireTableRowsUpdated(i, i);
		}
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return columnsModel.getColumnByModelIndex(columnIndex).isEditable();
	}

	public Class getColumnClass(int columnIndex) {
		return columnsModel.getColumnByModelIndex(columnIndex).getType();
	}

	public String getColumnName(int column) {
		return columnsModel.getColumnByModelIndex(column).getName();
	}

	/**
	 * call fireTableRowsInserted.
	 * The event covers TableModelEvent#ALL_COLUMNS.
	 * @param event added interval
	 */
	public void intervalAdded(ListDataEvent event) {
		fireTableRowsInserted(event.getIndex0(), event.getIndex1());
	}

	public void intervalRemoved(ListDataEvent event) {
		fireTableRowsDeleted(event.getIndex0(), event.getIndex1());
	}
	public void contentsChanged(ListDataEvent event) {
		fireTableRowsUpdated(event.getIndex0(), event.getIndex1());
	}
}
