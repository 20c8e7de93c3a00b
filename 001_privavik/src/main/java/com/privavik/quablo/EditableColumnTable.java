/*
 * Table that keeps its first column read-only and lets every other column be edited, and holds the
 * RangeDialog it was built with.
 */
package com.privavik.quablo;

import javax.swing.JTable;
import javax.swing.table.TableModel;

class EditableColumnTable extends JTable {

	final RangeDialog dialog;

	EditableColumnTable(RangeDialog dialog, TableModel model) {

		super(model);

		this.dialog = dialog;

	}

	@Override
	public boolean isCellEditable(int row, int col) {

		return col != 0;

	}

}
