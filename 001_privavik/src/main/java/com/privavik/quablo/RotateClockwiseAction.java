/*
 * Menu action that posts an IndexedEvent2 to the owning view's event bus through postAll. The
 * event carries the controller's current document, the owner's total page count and
 * Direction.CLOCKWISE.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RotateClockwiseAction extends AbstractAction {

    final PopupMenuButton owner;

    RotateClockwiseAction(PopupMenuButton button, String label) {
        super(label);
        this.owner = button;
    }

    public void actionPerformed(ActionEvent e) {

        PopupMenuButton.getOwner(owner).eventBus.postAll(new IndexedEvent2(
            PopupMenuButton.getOwner(owner).controller.getDocument(), PopupMenuButton.getOwner(owner).totalPages, Direction.CLOCKWISE));
    }
}
