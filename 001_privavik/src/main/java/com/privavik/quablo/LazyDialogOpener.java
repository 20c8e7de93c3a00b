/*
 * Opens the preferences dialog from a menu action, creating the dialog only on first use.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LazyDialogOpener implements ActionListener {
    private PreferencesDialog2 dialog;
    final ZoomOwner owner;

    LazyDialogOpener(ZoomOwner menuBar) {
        this.owner = menuBar;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // The dialog is built on the first click from the owner's controller and reused
        // afterwards, so its state carries over; it is repositioned relative to the owner's parent
        // each time.
        if (this.dialog == null) {
            this.dialog = new PreferencesDialog2(this.owner.controller);
        }

        this.dialog.setLocationRelativeTo(this.owner.getParent());
        this.dialog.setVisible(true);
    }
}
