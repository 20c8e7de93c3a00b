/*
 * Action listener that hides the preferences dialog without disposing it, so the dialog can be
 * shown again.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HideWindowListener implements ActionListener {

	final PreferencesDialog2 dialog;

	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.setVisible(false);
	}

	private HideWindowListener(PreferencesDialog2 dialog) {
		this.dialog = dialog;
	}
}
