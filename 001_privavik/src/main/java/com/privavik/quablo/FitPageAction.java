/*
 * Posts a FIT_PAGE RotatedPageSpec for the controller's current document on the event bus, then
 * has the controller refresh the UI.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FitPageAction implements ActionListener {

    final MenuOwner owner;

    FitPageAction(final MenuOwner owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        final RotatedPageSpec command =
                new RotatedPageSpec(owner.controller.getDocument(),
                        CommandKind.FIT_PAGE);
        owner.eventBus.postAll(command);
        owner.controller.refreshUi();
    }

}
