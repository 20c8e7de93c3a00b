/*
 * Read-only view that also flattens the grid into a list of ColumnList rows.
 */
package com.privavik.quablo;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides the text of a {@link CellGrid} row by row.
 */
public final class RowsView {

    private final CellGrid grid;

    public RowsView(CellGrid cellGrid) {
        this.grid = cellGrid;
    }

    public int getColumnCount() {
        return grid.getColumnCount();
    }

    public String getText(int row, int column) {

        // A null cell reads as an empty string, so callers never get null text. The cell is looked
        // up twice, once for the test and once for the read.
        return grid.getCell(row, column) != null
            ? grid.getCell(row, column)
                    .getText()
            : "";
    }

    /**
     * Builds a new list on each call, with counts read from the grid at every step; a 2-row,
     * 3-column grid gives 2 ColumnLists of 3 strings each.
     */
    public List<ColumnList> getRows() {

        List<ColumnList> rows = new ArrayList<ColumnList>();
        for (int row = 0; row < getRowCount(); row++) {
            ColumnList columns = new ColumnList();
            for (int column = 0; column < getColumnCount(); column++) {
                columns.addColumn(getText(row, column));
            }
            rows.add(columns);
        }
        return rows;
    }

    public int getRowCount() {
        return grid.getRowCount();
    }

}
