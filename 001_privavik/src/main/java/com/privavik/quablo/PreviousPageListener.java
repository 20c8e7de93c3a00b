/*
 * On action, posts an IndexedReportViewEvent for the controller's document with index totalPages -
 * 1 to the toolbar's event bus.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PreviousPageListener implements ActionListener {

	final MenuOwner toolBar;

	PreviousPageListener(MenuOwner toolBar) {
		this.toolBar = toolBar;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		final int pageIdx = this.toolBar.totalPages - 1;
		// When totalPages is zero the index is -1, so nothing is posted.
		if (pageIdx >= 0) {
			this.toolBar.eventBus.postAll(new IndexedReportViewEvent(this.toolBar.controller.getDocument(), this.toolBar.totalPages - 1));
		}
	}
}
