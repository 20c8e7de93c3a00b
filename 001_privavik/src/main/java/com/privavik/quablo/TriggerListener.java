/*
 * Calls reveal on its PasswordDialog2 whenever the bound action fires, ignoring the event's
 * contents.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TriggerListener implements ActionListener {

    final PasswordDialog2 dialog;


    TriggerListener(PasswordDialog2 dlg) {
        this.dialog = dlg;
    }


    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        dialog.reveal();
    }
}
