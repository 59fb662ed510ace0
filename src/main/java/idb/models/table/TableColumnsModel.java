/*
 * Builds one ColumnModel per field and keeps every column in m_AllColumns, indexed by model index,
 * while the inherited column list holds only the shown ones. show moves a column into or out of
 * that view.
 */
package idb.models.table;

import idb.models.fieldaccessors.Field;

import java.util.ArrayList;

import javax.swing.table.DefaultTableColumnModel;

public class TableColumnsModel extends DefaultTableColumnModel {

	private ArrayList<ColumnModel> m_AllColumns = new ArrayList<ColumnModel>();
	private ColumnModel selectedColumn=null;

	private TableColumnsModel() {
	}

	public TableColumnsModel(Field[] fields) {

		for (int i = 0; i < fields.length; i++) {
			ColumnModel col = ColumnModel.createByField(fields[i]);
			addColumn(col);
			m_AllColumns.add(col);
			// List position and model index both equal i. getColumnByModelIndex relies on this
			// even after columns are hidden or moved.
			col.setModelIndex(i);
		}
	}

	public ArrayList<ColumnModel> getAllColumns() {
		return m_AllColumns;
	}

	public void show(ColumnModel column, boolean show) {
		if (column.isVisible() == show) return;

		column.setVisible(show);

		if (show)
			addColumn(column);
		else
			removeColumn(column);
	}

	public void hideAllColumns() {
		for (int i = 0; i < m_AllColumns.size(); i++)
			show(m_AllColumns.get(i), false);
	}

	public ColumnModel getColumnByModelIndex(int modelIndex) {
		return m_AllColumns.get(modelIndex);
	}

	public ColumnModel getColumn(int columnIndex) {
	   return (ColumnModel) super.getColumn(columnIndex);
	}

	/**
	 * Searches from the end, so with duplicate field names the last column wins. Returns null if
	 * no column matches, so getColumnIndex needs an existing field name.
	 */
	public ColumnModel getColumnByField(String fieldName) {
		for (int i = m_AllColumns.size() - 1; i >= 0; i--) {
			if (m_AllColumns.get(i).getFieldName().equals(fieldName))
				return m_AllColumns.get(i);
		}
		return null;
	}

	public int getColumnIndex(String fieldName) {
		return getColumnByField(fieldName).getModelIndex();
	}

    public ColumnModel getSelectedColumn(){
        return selectedColumn;
    }

    /**
     * index is a view index, such as columnAtPoint returns.
     */
    public void setSelectedColumn(int index){
        selectedColumn=getColumn(index);
    }

}
