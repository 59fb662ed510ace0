package idb.models.table;

import idb.components.VokiJPopupMenu;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * Table header that shows sort icons and filter colors of the columns,
 * runs the click command of its TableHeaderModel on mouse clicks and
 * shows a popup menu built from the model's commands.
 */
public  class TableHeader extends JTableHeader implements PropertyChangeListener {
    private TableHeaderModel logic;

	private static ImageIcon descSortIcon;
	private static ImageIcon ascSortIcon;
	private static Color filterColor;

    private VokiJPopupMenu popupMenu;

	public TableHeader(TableHeaderModel logic) {
		super(logic.getTableColumnsModel());

        this.logic=logic;

		// Lets processMouseEvent receive mouse events even when no mouse listener is registered.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);

		HeaderRender headerRender = new HeaderRender();
		setDefaultRenderer(headerRender);
		headerRender.setHorizontalAlignment(SwingConstants.CENTER);

		addListenersTo(logic.getTableColumnsModel());
	}

	private void initCommands(TableHeaderModel logic){
        logic.getCommands().getLocalCommandGroup();
	}

	static {
		// Loaded once per class. The filter color is read from the UIManager when the class loads,
		// so a later look-and-feel change does not update it.
		descSortIcon = new ImageIcon(TableHeader.class.getResource("/idb/resource/sortDesc.gif"));
		ascSortIcon = new ImageIcon(
				TableHeader.class.getResource("/idb/resource/sortAsc.gif"));
		filterColor = UIManager.getColor("SimpleInternalFrame.activeTitleBackground");
	}


	/**
	 * Listens to every column, including hidden ones, so any sort or filter change repaints the
	 * header.
	 */
	private void addListenersTo(TableColumnModel tableColumnsModel) {
		ArrayList<ColumnModel> columns = ((TableColumnsModel) tableColumnsModel).getAllColumns();
		for (int i = 0; i < columns.size(); i++) {
			columns.get(i).addPropertyListener("sorted",this);
			columns.get(i).addPropertyListener("filtered",this);
		}
	}

	/*
		 * Override method assures that  - setDraggedColumn(null); call
		 */
	public JPopupMenu getComponentPopupMenu() {
        // clear the dragged column so that opening the popup does not leave a drag in progress
		setDraggedColumn(null);

        // The menu is built on the first request that finds commands and is then reused, so
        // commands added afterwards do not appear in it.
        if (popupMenu != null){
            return popupMenu;
        }

        if (!logic.getCommands().hasCommands()){
            return null;
        }

        popupMenu = logic.getCommands().createPopupMenu();
		return popupMenu;
	}

	public void propertyChange(PropertyChangeEvent p) {
		repaint();
	}

	/*
	 * Remembers the column under the mouse as selected column and
	 * runs the click command when the mouse is clicked.
	 */
	public void processMouseEvent(MouseEvent e) {
		// Each mouse event over a column makes it the selected column before the click command
		// runs, so the command acts on the column under the pointer. A click beside the columns
		// runs nothing.
		int col=columnAtPoint(e.getPoint());
		if(col!=-1) logic.getTableColumnsModel().setSelectedColumn(col); 

		if ((e.getID() == MouseEvent.MOUSE_CLICKED) && col!=-1)
			logic.getClickCommand().execute();

		// Passing the event on keeps JTableHeader's own dragging, resizing and mouse listeners
		// working.
		super.processMouseEvent(e);
	}

    /**
     * Null lets the renderer keep its default text color.
     */
    public Color getTextColor(int modelIndex) {
		if (logic.getTableColumnsModel().getColumn(modelIndex).isFiltered()) {
			return filterColor;
		} else
			return null;
	}

	public ImageIcon getIcon(int column) {
		switch (logic.getTableColumnsModel().getColumn(column).getSorted()) {
		case ColumnModel.soAscending:
			return ascSortIcon;
		case ColumnModel.soDescending:
			return descSortIcon;
		case ColumnModel.soNone:
			return null;
		}
		return null;
	}
}
