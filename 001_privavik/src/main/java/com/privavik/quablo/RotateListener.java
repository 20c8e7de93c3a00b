package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Posts a clockwise rotation request when an action is performed.
 */
/* package */class RotateListener implements ActionListener {
	final MenuOwner menuOwner;

	/* package */RotateListener(final MenuOwner menuOwner) {
		this.menuOwner = menuOwner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		IndexedEvent2 request = new IndexedEvent2(
				this.menuOwner.controller.getDocument(), this.menuOwner.totalPages,
				Direction.CLOCKWISE);
		this.menuOwner.eventBus.postAll(request);
	}
}
