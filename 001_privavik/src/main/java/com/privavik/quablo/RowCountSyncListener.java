/*
 * Keeps a table's row count in step with a spinner. Raising the spinner appends rows of null
 * cells, one per column; lowering it removes only trailing rows in which every cell is null, and
 * stops at the first row that holds a value.
 */
package com.privavik.quablo;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

final class RowCountSyncListener implements ChangeListener {
	final CellTablePanel panel;

	private RowCountSyncListener(CellTablePanel cellTablePanel) {
		this.panel = cellTablePanel;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		DefaultTableModel model = (DefaultTableModel)panel.table.getModel();
		final int rowCount = (Integer)panel.rowsSpinner.getValue(), existingRows = model.getRowCount();
		// Each new row is a String array sized to the current column count, so every cell starts
		// as null.
		if (rowCount > existingRows)
			for (int i = existingRows; i < rowCount; i++)
				model.addRow(new String[model.getColumnCount()]);
		if (rowCount < existingRows) {
			// only trailing rows without any value are removed; stop at the first non-empty one
			for (int i = rowCount; i < existingRows; i++) {
				// Always looks at the current last row, because every removal shortens the model.
				final int row = model.getRowCount() - 1;
				boolean empty = true;
				for (int col = 0; empty && col < model.getColumnCount(); col++)
					empty = model.getValueAt(row, col) == null;
				if (empty)
					model.removeRow(row);
				else {
					// Pulls the spinner back to the rows that are kept; for example, with 5 rows
					// and the spinner at 2, an empty row 4 is removed and a filled row 3 sets the
					// spinner to 4.
					panel.rowsSpinner.setValue(row + 1);
					return;
				}
			}
		}
	}

	RowCountSyncListener(CellTablePanel cellTablePanel, RowCountSyncListener unused) {
		this(cellTablePanel);
	}
}
