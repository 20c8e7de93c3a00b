/*
 * Swing action with the given name; performing it calls importZip on the owning UpdateDialog and
 * ignores the event.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RunAction extends AbstractAction {
    RunAction(UpdateDialog owner2, String name) {
        super(name);
        this.owner = owner2;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.owner.importZip();
    }

    private static final long serialVersionUID = 1L;
    final UpdateDialog owner;
}
