package idb.models;

import com.jgoodies.binding.value.ValueHolder;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListModel;

/**
 * модель выделения с расширенным функционалом по сравнению с [DefaultListSelectionModel,
 * а так же имеет реализует общий интерфейс, с другими моделями выделения [SelectionModel]
 * 
 */
final public class SelectionInList
extends DefaultListSelectionModel
implements idb.models.SelectionModel {
    ListModel list;
    ValueHolder m_isExistSelection = new ValueHolder(false);

    public SelectionInList(int selectionMode) {
        this(selectionMode, null);
    }
    public SelectionInList(int selectionMode, ListModel listModel) {
        super.setSelectionMode(selectionMode);
        // listModel may be null; getSelected then returns null until setList is called.
        list = listModel;
    }
    public ValueHolder getExistSelectionValue() {
        return  m_isExistSelection;
    }

    public void setSelectionInterval(int index0, int index1) {
        super.setSelectionInterval(index0, index1);
        m_isExistSelection.setValue(!isSelectionEmpty());
    }
    public void clearSelection() {
        super.clearSelection();
        m_isExistSelection.setValue(!isSelectionEmpty());
    }
    public void removeIndexInterval(int index0, int index1) {
        super.removeIndexInterval(index0, index1);
        m_isExistSelection.setValue(!isSelectionEmpty());
    }
    /**
     * Every change of the selection is fired through here, so the existence flag also follows the
     * inherited mutators.
     */
    protected void fireValueChanged(int firstIndex, int lastIndex, boolean isAdjusting) {
        m_isExistSelection.setValue(!isSelectionEmpty());
        super.fireValueChanged(firstIndex, lastIndex, isAdjusting);
    }
    /**
     * Returns the element at the lowest selected index, or null when nothing is selected or no
     * list is set.
     */
    public Object getSelected() {
        int index = getMinSelectionIndex();
        if (index == -1)
            return null;
        if (list == null)
            return null;
        return list.getElementAt(index);
    }
    public void setList(ListModel listModel) {
        list = listModel;
    }
}
