/*
 * Action listener that stores 1 in the holder that ActivationDialog.getHolder returns for its
 * dialog, then disposes the dialog.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseDialogListener3 implements ActionListener {
    final ActivationDialog dialog;

    CloseDialogListener3(ActivationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        ActivationDialog.getHolder(this.dialog).setValue(1);
        this.dialog.dispose();
    }
}
