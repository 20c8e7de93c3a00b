/*
 * Named Swing action that, when fired, submits a new FlushTask built around this action to the
 * owner's context settings for execution.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RefreshAction3 extends AbstractAction {
    final PopupButton owner;

    RefreshAction3(PopupButton popupButton, String s) {
        super(s);
        owner = popupButton;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        owner.context.settings.execute(new FlushTask(this));
    }

    /**
     * Static accessor that lets code holding only the action reach its PopupButton.
     */
    static PopupButton getOwner(RefreshAction3 action) {
        return action.owner;
    }
}
