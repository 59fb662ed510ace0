/*
 * Links a table's column model to header actions. It lazily builds a command context holding one
 * sortColumn command, and lazily creates the sort strategy that command uses.
 */
package idb.models.table;

import idb.commands.Command;
import idb.commands.CommandContext;

public class TableHeaderModel {
    private CommandContext commandContext;
    private TableModel tableModel;

    private SortStrategy sortStrategy;

    public TableHeaderModel(TableModel tableModel ){
        this.tableModel=tableModel;
    }

    public CommandContext getCommands() {
        if (commandContext != null)
            return commandContext;

        commandContext = new CommandContext();
        Command localCommand;

        localCommand = new Command("sortColumn") {
            public void execute() {
                 // The column is null until a mouse event over a header column has selected one,
                 // and then the command does nothing.
                 ColumnModel column=TableHeaderModel.this.getTableColumnsModel().getSelectedColumn();
                 if(column==null)
                   return;
                 TableHeaderModel.this.getSortStrategy().setColumn(column);
                 TableHeaderModel.this.getSortStrategy().doSort(SortStrategy.SortOrder.soSwitchToNext);
            }
        };
        commandContext.addLocalCommand(localCommand);

        return commandContext;
    }


    public TableColumnsModel getTableColumnsModel(){
        return tableModel.getColumnModel();
    }

    public Command getClickCommand(){
        return getCommands().getCommand("sortColumn");
    }

    SortStrategy getSortStrategy(){
        // DefaultSortStrategy subscribes to the table when it is created. A strategy passed to
        // setSortStrategy before first use replaces it.
        if(sortStrategy==null) sortStrategy=new DefaultSortStrategy(tableModel);
        return sortStrategy;
    }

    public void setSortStrategy(SortStrategy strategy){
        sortStrategy=strategy;
    }
}
