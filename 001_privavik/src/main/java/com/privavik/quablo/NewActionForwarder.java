/*
 * Handles each action by creating a new WebLinkAction and passing it the same event, so no action
 * state carries over between clicks.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewActionForwarder
		implements ActionListener {

	final PreferenceDialog dialog;

	NewActionForwarder(
			final PreferenceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(
			final ActionEvent e) {

		new WebLinkAction().actionPerformed(e);
	}

}
