/*
 * Runs the preferences dialog's options-panel submit on both the windowClosing and the
 * windowClosed events, so either event triggers a submit.
 */
package com.privavik.quablo;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogCloseAdapter extends WindowAdapter {
	final PreferencesDialog2 dialog;

	DialogCloseAdapter(final PreferencesDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowClosed(final WindowEvent e) {
		this.dialog.optionsPanel.submit();
	}

	@Override
	public void windowClosing(final WindowEvent e) {
		this.dialog.optionsPanel.submit();
	}
}
