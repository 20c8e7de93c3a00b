package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for the reset action.
 */
class ResetActionListener2 implements ActionListener {

    /**
     * Owner holding the controller and the event bus.
     */
    final MenuOwner owner;

    /**
     * Creates a listener for the reset action.
     *
     * @param owner Owner that controls the viewer.
     */
    ResetActionListener2(final MenuOwner owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        final ReportView document = owner.controller.getDocument();
        final RotatedPageSpec event =
            new RotatedPageSpec(document, CommandKind.RESET);
        owner.eventBus.dispatchAll(event);
        /*
         * Update the component.
         */
        owner.controller.refreshUi();
    }
}
