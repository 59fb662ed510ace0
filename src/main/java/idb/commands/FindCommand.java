/*
 * Opens the shared find dialog with a search strategy. Without a given strategy, it builds a table
 * search on first use and keeps it for later runs.
 */
package idb.commands;

import idb.dialogs.FindDlg;
import idb.models.FindStrategy;

import javax.swing.JTable;

public class FindCommand extends Command {

    private FindStrategy strategy;

    public FindCommand(String id) {
        this(id, null);
    }

    public FindCommand(String id, FindStrategy strategy) {
        super(id);
        this.strategy = strategy;
    }

    public void execute() {
        FindDlg.getInstance().setStrategy(getFindStrategy());
        FindDlg.getInstance().setLocationRelativeTo(null);
        FindDlg.getInstance().setVisible(true);
    }

    protected FindStrategy getFindStrategy() {
        if (strategy == null) {
            // The context must be set and hold a JTable as its component.
            JTable table = (JTable) getContext().getComponent();
            strategy = new DefaultTableFindStrategy(table);
        }
        return strategy;
    }
}
