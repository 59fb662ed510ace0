/*
 * Command whose enabled state follows the selection model, and which hands out the current
 * selection.
 */
package idb.commands;

import idb.models.SelectionModel;

public class SelectionCommand extends Command {

    private SelectionModel selectionModel;

    public SelectionCommand(String id, SelectionModel selectionModel) {
        // Enabling only binds if this value holds a Boolean.
        super(id, selectionModel.getExistSelectionValue());
        this.selectionModel = selectionModel;
    }

    public Object getSelected() {
        return selectionModel.getSelected();
    }
}
