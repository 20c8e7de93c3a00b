package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionListenerRefresh implements ActionListener {

	final NameInputDialog dialog;

	/**
	 * Initializes a new {@code ActionListenerRefresh} instance.
	 * 
	 * @param nameInputDialog
	 *            The present {@code NameInputDialog} instance.
	 */
	private ActionListenerRefresh(
			final NameInputDialog nameInputDialog) {
		super();
		this.dialog = nameInputDialog;
	}

	ActionListenerRefresh(
			final NameInputDialog nameInputDialog,
			final ActionListenerRefresh marker) {
		this(nameInputDialog);
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		this.dialog.submit();
	}

}
