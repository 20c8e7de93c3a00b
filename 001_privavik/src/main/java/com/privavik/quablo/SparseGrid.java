/*
 * A sparse grid kept as a two-level map from row to column to LookupKey, with the highest row and
 * column index tracked so the grid reports a rectangular size without storing empty cells. setCell
 * only ever grows the bounds. removeCell rescans all remaining cells to shrink them. The copy
 * constructor rebuilds every cell as a new LookupKey from its four getters. The dirty flag is only
 * stored and copied, and this class never changes it by itself.
 */
package com.privavik.quablo;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

public final class SparseGrid {

    /**
     * The outer key is the row and the inner key is the column. removeCell drops a row map once
     * its last cell is gone, so emptied rows leave no inner map behind.
     */
    private final Map<Integer, Map<Integer, LookupKey>> cells;

    /**
     * Both bounds start at 0 in a new grid, so an empty new grid reports one row and one column.
     * After removeCell empties the grid they become -1, and both counts become 0.
     */
    private int maxRow;

    private int maxColumn;

    private boolean dirty;

    public SparseGrid() {
        this.cells = new HashMap<Integer, Map<Integer, LookupKey>>();
    }

    /**
     * The copy gets new row maps and new LookupKey objects built from width, height, depth and
     * name, so it shares no map or cell instance with nm.
     */
    public SparseGrid(final SparseGrid nm) {
        this.cells = new HashMap<Integer, Map<Integer, LookupKey>>();
        this.maxRow = nm.maxRow;
        this.maxColumn = nm.maxColumn;
        this.dirty = nm.dirty;
        for (final Entry<Integer, Map<Integer, LookupKey>> entry : nm.cells.entrySet()) {
            this.cells.put(entry.getKey(), new HashMap<Integer, LookupKey>());
            for (final Entry<Integer, LookupKey> subEntry : entry.getValue()
                    .entrySet()) {
                this.cells.get(entry.getKey()).put(
                        subEntry.getKey(),
                        new LookupKey(subEntry.getValue().getWidth(),
                                subEntry.getValue().getHeight(), subEntry
                                        .getValue().getDepth(), subEntry
                                        .getValue().getName()));
            }
        }
    }

    public LookupKey getCell(final int row, final int column) {
        final Map<Integer, LookupKey> cm = this.cells.get(Integer.valueOf(row));
        if (cm == null) {
            return null;
        } else {
            return cm.get(Integer.valueOf(column));
        }
    }

    /**
     * Only the widths are compared. With no cells the result is Integer.MAX_VALUE.
     */
    public int minCellValue() {
        int min = Integer.MAX_VALUE;
        for (final Entry<Integer, Map<Integer, LookupKey>> entry : this.cells
                .entrySet()) {
            for (final Entry<Integer, LookupKey> subEntry : entry.getValue()
                    .entrySet()) {
                if (subEntry.getValue().getWidth() < min) {
                    min = subEntry.getValue().getWidth();
                }
            }
        }
        return min;
    }

    /**
     * With no cells the result is -1. For example, widths 3 and 7 give 7 here and 3 from
     * minCellValue.
     */
    public int maxCellValue() {
        int max = -1;
        for (final Entry<Integer, Map<Integer, LookupKey>> entry : this.cells
                .entrySet()) {
            for (final Entry<Integer, LookupKey> subEntry : entry.getValue()
                    .entrySet()) {
                if (subEntry.getValue().getWidth() > max) {
                    max = subEntry.getValue().getWidth();
                }
            }
        }
        return max;
    }

    /**
     * Each count is the highest index plus one. A single cell at row 5, column 2 gives six rows
     * and three columns, even though the lower rows and columns are empty.
     */
    public int getColumnCount() {
        return this.maxColumn + 1;
    }

    public int getRowCount() {
        return this.maxRow + 1;
    }

    public boolean isDirty() {
        return this.dirty;
    }

    /**
     * A row that does not exist is ignored and the bounds stay as they are. Otherwise the bounds
     * are rescanned, because the removed cell may have held the highest row or column.
     */
    public void removeCell(final int row, final int column) {
        final Map<Integer, LookupKey> r = this.cells.get(Integer.valueOf(row));
        if (r != null) {
            r.remove(Integer.valueOf(column));
            if (r.isEmpty()) {
                this.cells.remove(Integer.valueOf(row));
            }
            recalculateBounds();
        }
    }

    /**
     * A null cell is ignored, so setCell never removes anything. An existing cell at the same
     * position is replaced, and the bounds only grow here.
     */
    public void setCell(final LookupKey cell, final int row, final int column) {
        if (cell != null) {
            if (row > this.maxRow) {
                this.maxRow = row;
            }
            if (column > this.maxColumn) {
                this.maxColumn = column;
            }
            this.getOrCreateRow(row).put(Integer.valueOf(column), cell);
        }
    }

    public void setDirty(final boolean dirty) {
        this.dirty = dirty;
    }

    /**
     * Resets both bounds to -1 and scans every stored cell, so each removal costs time in
     * proportion to the number of cells.
     */
    private void recalculateBounds() {
        this.maxRow = -1;
        this.maxColumn = -1;
        for (final Entry<Integer, Map<Integer, LookupKey>> entry : this.cells
                .entrySet()) {
            if (this.maxRow < entry.getKey().intValue()) {
                this.maxRow = entry.getKey().intValue();
            }
            for (final Integer column : entry.getValue().keySet()) {
                if (this.maxColumn < column.intValue()) {
                    this.maxColumn = column;
                }
            }
        }
    }

    /**
     * Row maps are created lazily, so rows that never receive a cell take no space.
     */
    private Map<Integer, LookupKey> getOrCreateRow(final Integer row) {
        Map<Integer, LookupKey> r = this.cells.get(row);
        if (r == null) {
            r = new HashMap<Integer, LookupKey>();
            this.cells.put(row, r);
        }
        return r;
    }
    
}
