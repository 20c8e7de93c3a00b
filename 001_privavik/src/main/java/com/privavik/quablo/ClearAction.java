/*
 * Button handler that takes the panel stored under the owner's current key, calls pushRight on it,
 * and then disables both owner buttons.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearAction implements ActionListener {
    final WorkspacePanel owner;

    ClearAction(final WorkspacePanel panel) {
        owner = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        ((PairedPanel) owner.panelsByName.get(owner.currentKey)).pushRight();
        owner.primaryButton.setEnabled(false);
        owner.secondaryButton.setEnabled(false);
    }
}
