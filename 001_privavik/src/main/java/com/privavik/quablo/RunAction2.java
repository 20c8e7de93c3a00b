/*
 * Named Swing action that, when fired, calls cleanPages on the owning PopupButton's context and
 * ignores the event.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RunAction2 extends AbstractAction {

    final PopupButton owner;

    RunAction2(final PopupButton owner,
        final String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.context.cleanPages();
    }

}
