/*
 * Popup action that empties a rectangular block of the owner's table, clearing each cell's shown
 * value and removing that cell from the grid model.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClearSelectionAction extends AbstractAction {
	final TablePopupListener3 owner;

	ClearSelectionAction(TablePopupListener3 param1,String action,int[] rows, int[] columns) {
        super(action);
		owner = param1;
        this.selectedRows = rows;
        this.selectedColumns = columns;
    }
    
    private final int[] selectedRows;
    private final int[] selectedColumns;

    @Override
    public void actionPerformed(ActionEvent ev) {
        // clears every cell between the first and the last selected row and column
        for (int row=selectedRows[0];row<=selectedRows[selectedRows.length-1];row++){
            // Only the first and last entry of each array is read, so both arrays must be
            // non-empty; rows {2,4} by columns {1,2} clears 3 × 2 = 6 cells.
            for (int col=selectedColumns[0];col<=selectedColumns[selectedColumns.length-1];col++){
                owner.owner.table.setValueAt(null , row, col);
                owner.owner.gridModel.removeCell(row, col);
            }
        }
    }
    
}
