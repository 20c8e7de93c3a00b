/*
 * Labelled Swing action that forwards each event to a fresh WebLinkAction; the SettingsPanel is
 * only stored.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class DelegatingAction extends AbstractAction {

    final SettingsPanel owner;

    DelegatingAction(SettingsPanel owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        new WebLinkAction().actionPerformed(e);
    }
}
