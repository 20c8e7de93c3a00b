/*
 * Confirm action for a PreferenceDialog. It creates a throwaway Holder, then saves the preference
 * and disposes the dialog only when AboutDialog.activateFromFile returns true; on false the dialog
 * stays open with nothing saved.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DisposeOnConfirmListener implements ActionListener {
	final PreferenceDialog dialog;

	DisposeOnConfirmListener(PreferenceDialog preferenceDialog) {
		this.dialog = preferenceDialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		new Holder<>();
		if (AboutDialog.activateFromFile()) {
			// Saving comes before dispose so the dialog is still intact while the preference is
			// saved.
			this.dialog.savePreference();
			this.dialog.dispose();
		}
	}
}
