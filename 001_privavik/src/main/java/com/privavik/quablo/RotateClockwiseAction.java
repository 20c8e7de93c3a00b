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

        owner.this$0.eventBus.postAll(new IndexedEvent2(
            owner.this$0.viewer.getCurrent(), owner.this$0.index, Direction.CLOCKWISE));
    }
}
