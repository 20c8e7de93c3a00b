/*
 * Closes either an ActivationDialog or an UpdateDialog, depending on which constructor was used.
 * Each constructor sets one field and leaves the other null, and that null test picks the branch
 * in actionPerformed.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {

    final UpdateDialog dialog;

    final ActivationDialog owner;


    CancelListener(UpdateDialog dlg) {
        this.dialog = dlg;
        this.owner = null;
    }

    CancelListener(ActivationDialog parent) {
        this.owner = parent;
        this.dialog = null;
    }


    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        // For an activation owner, the holder value is set to 0 before the dialog is disposed. The
        // early return keeps the update-dialog path from running.
        if (owner != null) {
            ActivationDialog.getHolder(owner).setValue(0);
            owner.dispose();
            return;
        }
        // For an update dialog, the result of the license check is stored in the dialog's model
        // before the dialog is disposed.
        final NamedSource value = LicenseManager.checkLicense("");
        dialog.model.setValue(value);
        dialog.dispose();
    }
}
