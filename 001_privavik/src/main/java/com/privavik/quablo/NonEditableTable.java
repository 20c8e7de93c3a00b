/*
 * JTable with a fixed starting size whose cells can never be edited from the UI, because
 * isCellEditable returns false for every cell.
 */
package com.privavik.quablo;

import javax.swing.JTable;

class NonEditableTable extends JTable {

    private static final long serialVersionUID = 1L;
    final CellTablePanel owner;

    NonEditableTable(CellTablePanel owner, int rows, int columns) {
        super(rows, columns);
        this.owner = owner;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
