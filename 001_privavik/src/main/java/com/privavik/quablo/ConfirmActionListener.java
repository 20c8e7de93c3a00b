package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmActionListener
		implements ActionListener {

	final DocumentationPanel panel;

	private final Runnable confirmCallback;

	/**
	 * Initializes a new {@code ConfirmActionListener} instance.
	 * 
	 * @param docPanel
	 *            The present doc panel.
	 */
	ConfirmActionListener(
			final DocumentationPanel docPanel,
			final Runnable confirmCb) {
		this.panel = docPanel;
		this.confirmCallback = confirmCb;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		this.confirmCallback.run();
	}

}
