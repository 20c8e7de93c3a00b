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
        PopupMenuAction.ownerOf(this.popupMenuAction).eventSink.dispatchAll(new IndexedEvent2(
                PopupMenuAction.ownerOf(this.popupMenuAction).selection.current(),
                PopupMenuAction.ownerOf(this.popupMenuAction).source,
                Direction.COUNTER_CLOCKWISE));
    }
}
