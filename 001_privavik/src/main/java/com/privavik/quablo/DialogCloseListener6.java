/*
 * When its action fires, records 2 in the dialog's holder and then disposes the dialog, so the
 * value is set before the window closes.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogCloseListener6
        implements ActionListener {

    final ActivationDialog dialog;

    DialogCloseListener6(ActivationDialog dialogC) {
        dialog = dialogC;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ActivationDialog.getHolder(dialog).setValue(2);
        dialog.dispose();
    }

}
