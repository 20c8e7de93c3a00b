/*
 * Swing action with a given name whose only effect, on each action event, is to call exportZip on
 * the UpdateDialog it holds.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action that runs the owner's zip export.
 */
class ExportZipAction extends AbstractAction {
    final UpdateDialog owner;

    ExportZipAction(UpdateDialog owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.exportZip();
    }
}
