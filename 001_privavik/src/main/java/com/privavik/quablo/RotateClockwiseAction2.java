/*
 * Menu action that dispatches a clockwise IndexedEvent2 for the owner's current document on the
 * owner's event bus, passing -1 as the index argument.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RotateClockwiseAction2 extends AbstractAction {

	final PopupMenuButton	outer;

	RotateClockwiseAction2(PopupMenuButton aPopupMenuButton2, String anEmptyString) {
		super(anEmptyString);
		outer = aPopupMenuButton2;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The owner is looked up twice, once for the bus and once for the controller's document.
		PopupMenuButton.getOwner(outer).eventBus.dispatchAll(new IndexedEvent2(PopupMenuButton.getOwner(outer).controller.getDocument(), -1, Direction.CLOCKWISE));
	}

}
