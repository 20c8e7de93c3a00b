/*
 * Refreshes the export panel whenever the action it is registered on fires, whatever the event
 * holds.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GroupActionListener
		implements ActionListener {

	final ExportPanel panel;

	GroupActionListener(
			final ExportPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(
			final ActionEvent e) {
		this.panel.refresh();
	}

}
