/*
 * Wraps one Field as a Swing table column. The field supplies the header name, value access,
 * editability and type, while the column holds its own visibility, filter and sort state. Changes
 * to sort and filter state go to listeners registered per property name, so a header can repaint
 * when a column is sorted or filtered.
 */
package idb.models.table;

import idb.models.fieldaccessors.Field;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.table.TableColumn;

public class ColumnModel extends TableColumn {

	private boolean filtered;
	private String name;
	private Field field;
	private boolean visibility = true;

	public static final int soNone = 0;
	public static final int soAscending = 1;
	public static final int soDescending = 2;

	private int sorted = soNone;
	private PropertyChangeSupport propertySupport = new PropertyChangeSupport(this);

	private ColumnModel() {
	}

	/**
	 * Names the column after the field's alias, and setName also puts that alias into the header.
	 */
	public static ColumnModel createByField(Field field) {
		ColumnModel result = new ColumnModel();
		result.field = field;
		result.setName(field.getAlias());
		return result;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		setHeaderValue(name);
	}

	public String getFieldName() {
		return field.getName();
	}

	public boolean isVisible() {
		return visibility;
	}

	public boolean isEditable() {
		return field.isEdit();
	}

	/**
	 * Package-private, so visibility changes go through TableColumnsModel.show, which also adds
	 * the column to the view or removes it.
	 */
	void setVisible(boolean visible) {
		visibility = visible;
	}

	public Object getValue(Object obj) {
		return field.getValue(obj);
	}

	public void setValue(Object rec, Object value) {
		field.setValue(rec, value);
	}

	/**
	 * Wrapping also matters for sorting: int.class is not assignable to Comparable but
	 * Integer.class is, so DefaultSortStrategy accepts an int column.
	 */
	public Class getType() {
		Class result = field.getType();

		// primitives are reported as their wrapper classes for table rendering
		if (result == int.class) return Integer.class;
		if (result == long.class) return Long.class;
		if (result == float.class) return Float.class;
		if (result == double.class) return Double.class;
		if (result == Boolean.TYPE) return Boolean.class;

		return result;
	}

	/**
	 * PropertyChangeSupport fires only when old and new differ, so setting the same order twice
	 * notifies nobody.
	 */
	public void setSorted(int val) {
		int old = sorted;
		sorted = val;
		propertySupport.firePropertyChange("sorted", old, sorted);
	}

	public void setFiltered(boolean state) {
		boolean old = filtered;
		filtered = state;
		propertySupport.firePropertyChange("filtered", old, filtered);
	}

	public int getSorted() {
		return sorted;
	}

	public boolean isFiltered() {
		return filtered;
    }

    public void addPropertyListener(String propertyName, PropertyChangeListener listener) {
        propertySupport.addPropertyChangeListener(propertyName , listener);
    }

}
