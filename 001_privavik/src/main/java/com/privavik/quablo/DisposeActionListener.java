package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DisposeActionListener implements ActionListener {

	final SettingsDialog dialog;

	/**
	 * Initializes a new {@code DisposeActionListener} instance.
	 * 
	 * @param settingsDialog
	 *            The present {@code SettingsDialog} instance.
	 */
	DisposeActionListener(
			final SettingsDialog settingsDialog) {
		this.dialog = settingsDialog;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		this.dialog.dispose();
	}

}
