/*
 * Tree selection model that keeps a Boolean holder telling whether anything is selected. The
 * holder is refreshed before each selection event is fired and again after setSelectionPath. The
 * selected object is the last node of the first selected path.
 */
package idb.models;

import com.jgoodies.binding.value.ValueHolder;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

public class SelectionInTree
extends DefaultTreeSelectionModel
implements SelectionModel {
    ValueHolder m_isExistSelection = new ValueHolder(false);

    public ValueHolder getExistSelectionValue() {
        return m_isExistSelection;
    }

    /**
     * Every change of the selection is fired through here, so the existence flag follows it.
     */
    protected void fireValueChanged(TreeSelectionEvent e) {
        m_isExistSelection.setValue(!isSelectionEmpty());
        super.fireValueChanged(e);
    }

    public void setSelectionPath(TreePath p) {
        super.setSelectionPath(p);
        // Refreshed here as well, so the flag is current even when setting the path fires no
        // event.
        m_isExistSelection.setValue(!isSelectionEmpty());
    }

    public Object getSelected() {
        // With nothing selected the path is null, so the result is null.
        if (getSelectionPath() == null)
            return null;
        return getSelectionPath().getLastPathComponent();
    }
}
