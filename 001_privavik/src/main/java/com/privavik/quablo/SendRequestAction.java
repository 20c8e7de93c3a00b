package com.privavik.quablo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SendRequestAction extends AbstractAction {

	private final TableOwner owner;

	SendRequestAction(final TableOwner owner, final String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		var state = TableOwner.getPopupState(this.owner);
		var selected = state.selection;
		var index = selected.getIndex();
		state.bus.postAll(new IndexedEvent2(index, -1, Direction.COUNTER_CLOCKWISE));
	}
}
