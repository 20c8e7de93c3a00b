/*
 * Keeps a table model's column count at the spinner value plus one. Growing appends named columns.
 * Shrinking removes trailing columns from the right only while each one is empty. After any change
 * the dialog's configureColumns runs, so its column setup matches the model.
 */
package com.privavik.quablo;

import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

final class ColumnCountSync implements ChangeListener {
    private final JSpinner spinner;
    private final RangeDialog tablePanel;

    public ColumnCountSync(RangeDialog panel, JSpinner spinner) {
        this.tablePanel = panel;
        this.spinner = spinner;
    }

    @Override
    public void stateChanged(ChangeEvent event) {
        DefaultTableModel model = (DefaultTableModel)this.tablePanel.getTable().getModel();
        // For example, a spinner value of 3 asks for 4 columns; from 2 columns, the loop adds
        // columns named for positions 3 and 4.
        int target = (Integer)this.spinner.getValue() + 1;
        int columnCount = model.getColumnCount();
        if (target > columnCount) {
            for(int column = columnCount; column < target; ++column) {
                model.addColumn(RangeDialog.columnName(column + 1));
            }

            this.tablePanel.configureColumns();
            return;
        }

        if (target < columnCount) {
            boolean removed = false;

            // drop trailing columns only while they hold no values
            for(int column = target; column < columnCount; ++column) {
                int last = model.getColumnCount() - 1;
                boolean empty = true;

                for(int row = 0; row < model.getRowCount(); ++row) {
                    Object value = model.getValueAt(row, last);
                    // A cell counts as filled when it is non-null and its string form is
                    // non-empty, so a single space still blocks removal.
                    if (value != null && !value.toString().isEmpty()) {
                        empty = false;
                        break;
                    }
                }

                if (!empty) {
                    // a filled column stops the shrink; the spinner follows the remaining count
                    this.spinner.setValue(last);
                    break;
                }

                model.setColumnCount(last);
                removed = true;
            }

            if (removed) {
                this.tablePanel.configureColumns();
            }
        }

    }
}
