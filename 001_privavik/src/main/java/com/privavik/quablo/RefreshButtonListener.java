/*
 * Button listener that ignores the event and calls exportDocument on its ZoomOwner.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshButtonListener implements ActionListener {
	final ZoomOwner owner;

	RefreshButtonListener(final ZoomOwner o) {
		this.owner = o;
	}

	@Override
	public void actionPerformed(final ActionEvent event) {
		this.owner.exportDocument();
	}
}
