/*
 * Hides the owning AboutDialog2's dialog on any action without disposing it, so it can be shown
 * again.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HideDialogAction implements ActionListener {

    final AboutDialog2 owner;

    HideDialogAction(final AboutDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.dialog.setVisible(false);
    }

}
