/*
 * Keeps the selected range ordered on each action: if the end box's index falls below the start
 * box's, the end is raised to match. For example, start 4 and end 2 becomes end 4.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectionSyncListener3 implements ActionListener {
	final PageRangeDialog owner;
	SelectionSyncListener3(PageRangeDialog owner) {
		this.owner = owner;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		if (owner.leftEndBox.getSelectedIndex() < owner.leftStartBox
				.getSelectedIndex()) {
			owner.leftEndBox.setSelectedIndex(owner.leftStartBox
					.getSelectedIndex());
		}
	}
}
