package idb.models.table;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Must only be used on a TableHeader, because it casts the table's header to that type to get the
 * column's text color and sort icon.
 */
class HeaderRender extends DefaultTableCellRenderer {

	// This method is called each time a column header
	// using this renderer needs to be rendered.
	public Component getTableCellRendererComponent(JTable table,
												   Object value,
												   boolean isSelected,
												   boolean hasFocus,
												   int row,
												   int column) {

		// Inherit the background from the header; text color and icon come from the column state
		JLabel label=(JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		TableHeader header=(TableHeader)table.getTableHeader();
		label.setBackground(header.getBackground());
		label.setForeground(header.getTextColor(column));
		label.setIcon(header.getIcon(column));

		// Replaces the border set by the superclass call with the look-and-feel's header cell
		// border.
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));

		return label;
	}


}
