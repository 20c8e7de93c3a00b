/*
 * Popup action that reads the controller's current document from the owning state and posts an
 * IndexedEvent2 for it, with -1 and a counter-clockwise direction, through postAll on that state's
 * event bus.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SendRequestAction extends AbstractAction {

	private final PopupMenuAction owner;

	SendRequestAction(final PopupMenuAction owner, final String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		var state = PopupMenuAction.ownerOf(this.owner);
		var selected = state.controller;
		var index = selected.getDocument();
		state.eventBus.postAll(new IndexedEvent2(index, -1, Direction.COUNTER_CLOCKWISE));
	}
}
