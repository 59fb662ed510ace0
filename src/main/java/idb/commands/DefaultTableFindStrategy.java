/*
 * Searches a JTable's cells row by row for text, selecting and scrolling to the first matching
 * row. find compiles and keeps the pattern and starts at the top; findNext reuses that pattern and
 * resumes after the last hit. find must therefore run before findNext.
 */
package idb.commands;

import idb.models.FindStrategy;

import java.util.regex.Pattern;

import javax.swing.JTable;

class DefaultTableFindStrategy implements FindStrategy {

    JTable table;
    Pattern searchPattern;
    /**
     * Row of the last hit, or -1 after a failed search, which makes findNext return false.
     */
    int lastRow;

    public DefaultTableFindStrategy(JTable table) {
        this.table = table;
    }
    
    public boolean find(String target, boolean wholeWord) {
        // The text is quoted, so regex metacharacters in it match literally. Unless the whole cell
        // must match, it is wrapped in ".*", so it may stand anywhere in the cell.
        searchPattern = Pattern.compile(wholeWord ? Pattern.quote(target) : ".*" + Pattern.quote(target) + ".*");
        lastRow = doFind(0, searchPattern);
        return lastRow != -1;
    }

    public boolean findNext() {
        if (lastRow == -1)
            return false;

        // Wraps around: with hits in rows 2 and 5 and lastRow 5, the search from row 6 finds
        // nothing, so it restarts at row 0 and returns 2.
        int row = doFind(lastRow + 1, searchPattern);
        if (row == -1)
            lastRow = doFind(0, searchPattern);
        else lastRow = row;
        return lastRow != -1;
    }

    private int doFind(int startRow, Pattern pattern) {
        int rows = table.getRowCount();
        int cols = table.getColumnCount();
        for (int i = startRow; i < rows; i++) {
            // The first matching column ends the scan, but only the whole row is selected.
            for (int j = 0; j < cols; j++) {
                if (table.getValueAt(i, j) != null &&
                        pattern.matcher(table.getValueAt(i, j).toString()).matches()) {
                    table.getSelectionModel().setSelectionInterval(i, i);
                    table.scrollRectToVisible(table.getCellRect(i, j, true));
                    return i;
                }
            }
        }
        return -1;
    }
}
