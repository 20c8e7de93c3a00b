/*
 * On mouse release, if the event is a popup trigger, asks the range dialog to show its cell menu.
 * It passes the column count, row count and table model captured at construction.
 */
package com.privavik.quablo;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.DefaultTableModel;

class TablePopupListener2 extends MouseAdapter {

	final RangeDialog				outer;
	private final int							columnsNumber;
	private final int							rowsNumber;
	private final DefaultTableModel	model;

	TablePopupListener2(RangeDialog aRangeDialog, int aColumnsNumber, int aRowsNumber, DefaultTableModel aModel) {
		outer = aRangeDialog;
		columnsNumber = aColumnsNumber;
		rowsNumber = aRowsNumber;
		model = aModel;
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		// Some platforms mark the press rather than the release as the popup trigger, and this
		// listener checks only releases.
		if (e.isPopupTrigger()) {
			outer.showCellMenu(columnsNumber, rowsNumber, model, e);
		}
	}

}
