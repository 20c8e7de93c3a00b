/*
 * Applies TableRequest messages to a CellTablePanel. handle picks a path from the request kind and
 * the global ControlFlags.state: it toggles composite-table state through setStateAndKey, clears a
 * cell of the panel's main table, or writes values into the embedded JTable that tablesByKey holds
 * for the request's target. applyCellValues lays the flat value array out as fixed-size records,
 * and handle finally stores the target's grid as the panel's gridModel.
 */
package com.privavik.quablo;

import javax.swing.JTable;

/**
 * Applies table requests to the cell table panel.
 *
 */
final class ActionRouter extends NullEventVisitor {

    final CellTablePanel cellTablePanel;

    /**
     * Constructs the router.
     *
     * @param panel owner.
     */
    private ActionRouter(CellTablePanel panel) {
        this.cellTablePanel = panel;
    }

    ActionRouter(CellTablePanel panel, ActionRouter unused) {
        this(panel);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handle(final TableRequest message) {
        // The flag is read once, so every branch below sees the same value. When it is zero, only
        // SET_DATA reaches the write step, and ADD and REMOVE return after updating state.
        int flag = ControlFlags.state;
        data: {
            switch (message.getValue()) {
                case ADD_COMPOSITE_TABLE: {
                    cellTablePanel.setStateAndKey(true, message.getTarget());
                    if (flag != 0) {
                        break;
                    }
                    return;
                }
                case CLEAN_CELL: {
                    cellTablePanel.table.setValueAt(null, message.getRow(), message.getColumn());
                    return;
                }
                case REMOVE_COMPOSITE_TABLE: {
                    break;
                }
                case SET_DATA: {
                    break data;
                }
                default: {
                    return;
                }
            }
            // REMOVE_COMPOSITE_TABLE reaches this call, and so does ADD_COMPOSITE_TABLE when the
            // flag is set. SET_DATA leaves the labelled block directly and skips it.
            cellTablePanel.setStateAndKey(false, message.getTarget());
            if (flag == 0) {
                return;
            }
        }

        // Values are written only for replace requests, into the table registered under the
        // request target.
        if (message.isReplace()) {
            JTable table = (JTable) cellTablePanel.tablesByKey.get(message.getTarget());
            // A seven-value array is a single record, whose value at index 4 goes straight to the
            // request's row and column.
            if (message.getValues().length == 7) {
                table.setValueAt(message.getValues()[4], message.getRow(), message.getColumn());
                if (flag != 0) {
                    this.applyCellValues(table, message);
                }
            } else {
                this.applyCellValues(table, message);
            }
        }

        // Runs for every request that reaches this point, whether it is a replace or not.
        cellTablePanel.gridModel = message.getTarget().getGrid();
        if (flag == 0) return;
        cellTablePanel.table.setValueAt(null, message.getRow(), message.getColumn());
    }

    /**
     * Writes each inbound cell into the embedded table at row and column
     * offsets recorded on the event.
     *
     * @param table target grid control.
     * @param source protocol envelope including coordinates.
     */
    private void applyCellValues(JTable table, TableRequest source) {
        boolean flagged = ControlFlags.state != 0;
        String[] values = source.getValues();
        int row_offset = Integer.MAX_VALUE;
        int col_offset = Integer.MAX_VALUE;
        int values_per_row;

        // For a merge, records are 7 values long, and indexes 5 and 6 hold each record's row and
        // column. The scan keeps the smallest of each, so records are placed relative to the
        // top-left one. Leaving through break offsets keeps those minima, while reaching the reset
        // below gives 5-value records with zero offsets.
        offsets: {
            if (source.isMerge()) {
                values_per_row = 7;
                int j = 0;
                boolean checkBound = !flagged;
                while (true) {
                    if (checkBound) {
                        if (j >= values.length) {
                            if (flagged) {
                                break;
                            }
                            break offsets;
                        }
                        checkBound = false;
                    } else {
                        int current_row = Integer.parseInt(values[j + 5]);
                        if (current_row < row_offset) {
                            row_offset = current_row;
                        }
                        int current_col = Integer.parseInt(values[j + 6]);
                        if (current_col < col_offset) {
                            col_offset = current_col;
                        }
                        j = j + values_per_row;
                        checkBound = true;
                    }
                }
            }
            values_per_row = 5;
            row_offset = 0;
            col_offset = 0;
        }

        int i = 0;
        boolean checkBound = !flagged;
        while (true) {
            if (checkBound) {
                if (i >= values.length) {
                    return;
                }
                checkBound = false;
                continue;
            }
            int merge_row_offset = 0;
            int merge_col_offset = 0;
            if (source.isMerge()) {
                // Example: merge records at rows 3 and 5, both in column 2, with a request at row
                // 10, column 1, land at (10,1) and (12,1).
                merge_row_offset = Integer.parseInt(values[i + 5]) - row_offset;
                merge_col_offset = Integer.parseInt(values[i + 6]) - col_offset;
            }

            int effectiveRow = source.getRow() + merge_row_offset;
            int effectiveCol = source.getColumn() + merge_col_offset;

            cellTablePanel.adjustSpinners(table, effectiveRow, effectiveCol);

            // Index 4 of each record is the cell value, and the stride then moves on to the next
            // record.
            table.setValueAt(source.getValues()[i + 4], effectiveRow, effectiveCol);
            i = i + values_per_row;
            checkBound = true;
        }
    }

}
