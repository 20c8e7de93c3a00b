/*
 * Menu action that sends an IndexedEvent2 with Direction.COUNTER_CLOCKWISE through the popup
 * owner's event bus, carrying the controller's current document and the owner's total page count.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RotateCounterClockwiseAction extends AbstractAction {
    final PopupMenuAction popupMenuAction;

    RotateCounterClockwiseAction(PopupMenuAction popupMenuAction, String name) {
        super(name);
        this.popupMenuAction = popupMenuAction;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // ownerOf is called once for each value, so all three are read from the owner at the
        // moment the action fires.
        PopupMenuAction.ownerOf(this.popupMenuAction).eventBus.dispatchAll(new IndexedEvent2(
                PopupMenuAction.ownerOf(this.popupMenuAction).controller.getDocument(),
                PopupMenuAction.ownerOf(this.popupMenuAction).totalPages,
                Direction.COUNTER_CLOCKWISE));
    }
}
