/*
 * Disposes the DialogOwner frame as soon as it reports being opened, so the window closes right
 * after it is first shown.
 */
package com.privavik.quablo;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowOpenedListener extends WindowAdapter {

	final DialogOwner frame;

	WindowOpenedListener(
			final DialogOwner reviewFrame) {
		super();
		this.frame = reviewFrame;
	}

	@Override
	public void windowOpened(
			final WindowEvent e) {

		// close the frame
		this.frame.dispose();
	}

}
