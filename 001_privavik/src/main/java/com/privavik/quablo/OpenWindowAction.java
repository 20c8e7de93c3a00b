package com.privavik.quablo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OpenWindowAction extends AbstractAction {

	private final WindowOwner owner;

	OpenWindowAction(final WindowOwner owner, final String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		var state = WindowOwner.getWindowState(this.owner);
		var dialog = new ReportWindow(state.host);
		dialog.setVisible(true);
	}
}
