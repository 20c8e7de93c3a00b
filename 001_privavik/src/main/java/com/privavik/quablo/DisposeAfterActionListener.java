/*
 * Saves the reminder dialog's selection and then disposes the dialog on any action.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener that stores the selection before disposing the dialog.
 */
class DisposeAfterActionListener implements ActionListener {
    final ReminderDialog dialog;

    DisposeAfterActionListener(ReminderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(@SuppressWarnings("unused") ActionEvent e) {
        // Saved before dispose, so the selection is read while the dialog still exists.
        ReminderDialog.saveSelectionOf(dialog);
        dialog.dispose();
    }
}
