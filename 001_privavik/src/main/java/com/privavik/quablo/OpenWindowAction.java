/*
 * Popup menu action that, when fired, opens a SettingsDialog tied to the event bus of the state
 * owning its TablePopupListener.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OpenWindowAction extends AbstractAction {

	private final TablePopupListener owner;

	OpenWindowAction(final TablePopupListener owner, final String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		var state = this.owner.owner;
		var dialog = new SettingsDialog(state.eventBus);
		dialog.setVisible(true);
	}
}
