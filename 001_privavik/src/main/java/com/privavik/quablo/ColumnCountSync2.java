/*
 * Keeps a table's column count in step with a spinner. Growing adds columns with numbered headers;
 * shrinking removes trailing columns one at a time, but only while each one is completely empty.
 */
package com.privavik.quablo;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

final class ColumnCountSync2 implements ChangeListener {
    final CellTablePanel owner;

    private ColumnCountSync2(CellTablePanel cedOwner) {
        owner = cedOwner;
    }

    /**
     * The second argument is ignored; this constructor only delegates to the private one.
     */
    ColumnCountSync2(final CellTablePanel owner, final ColumnCountSync2 unused) {
        this(owner);
    }

    @Override
    public void stateChanged(ChangeEvent changeEvent) {
        DefaultTableModel tableModel = (DefaultTableModel) owner.table.getModel();
        int desired = (Integer) owner.columnsSpinner.getValue();
        int current = tableModel.getColumnCount();
        // Headers are numbered from 1, so growing from 2 to 4 columns adds columns headed
        // columnHeader(3) and columnHeader(4).
        if (desired > current) {
            for (int after = current; after < desired; after++) {
                tableModel.addColumn(CellTablePanel.columnHeader(after + 1));
            }
            return;
        }
        if (desired < current) {
            // Runs current minus desired times and always tests the current last column, so
            // shrinking from 5 to 3 checks column 4 and then column 3.
            for (int after = desired; after < current; after++) {
                int lastColumn = tableModel.getColumnCount() - 1;
                boolean empty = true;
                for (int row = 0; row < tableModel.getRowCount(); row++) {
                    // Any non-null cell, even a blank one, keeps the column.
                    if (tableModel.getValueAt(row, lastColumn) != null) {
                        empty = false;
                        break;
                    }
                }
                if (empty) {
                    tableModel.setColumnCount(lastColumn);
                } else {
                    // The last column still holds data: keep it and reset the spinner
                    owner.columnsSpinner.setValue(lastColumn + 1);
                    return;
                }
            }
        }
    }
}
