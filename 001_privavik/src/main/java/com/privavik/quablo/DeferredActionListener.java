/*
 * Action listener that answers each event by queueing a RepaintTask2 for this listener with
 * SwingUtilities.invokeLater, so the work runs after the current event finishes; the task reaches
 * the ZoomOwner through getOwner.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

class DeferredActionListener implements ActionListener {

	final ZoomOwner owner;

	DeferredActionListener(final ZoomOwner zoomOwner) {

		owner = zoomOwner;
	}

	@Override
	public void actionPerformed(final ActionEvent ev) {

		SwingUtilities.invokeLater(new RepaintTask2(this));
	}

	static ZoomOwner getOwner(final DeferredActionListener listener) {

		return listener.owner;
	}

}
