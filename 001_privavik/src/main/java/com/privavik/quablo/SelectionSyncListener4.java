/*
 * Keeps the left page range ordered. When the end box is set before the start box, the start box
 * moves down to the end box's index.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectionSyncListener4
		implements ActionListener {

	final PageRangeDialog dialog;

	/**
	 * Initializes a new {@code SelectionSyncListener4} instance.
	 * 
	 * @param rangeDialog
	 *            The present rangeDialog instance.
	 */
	SelectionSyncListener4(
			final PageRangeDialog rangeDialog) {
		this.dialog = rangeDialog;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {

		// For example, start 5 with end 3 becomes start 3 with end 3, while equal indexes are left
		// as they are.
		if (this.dialog.leftEndBox.getSelectedIndex()
					< this.dialog.leftStartBox.getSelectedIndex()) {
			this.dialog.leftStartBox.setSelectedIndex(
					this.dialog.leftEndBox.getSelectedIndex()
			);
		}

	}
}
