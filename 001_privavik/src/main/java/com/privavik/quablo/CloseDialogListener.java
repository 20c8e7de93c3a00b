/*
 * Disposes its RangePanel on any action; the event itself is ignored.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for disposing the RangePanel.
 */
class CloseDialogListener implements ActionListener {
    final RangePanel dialog;

    CloseDialogListener(RangePanel dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(@SuppressWarnings("unused") ActionEvent e) {
        dialog.dispose();
    }
}
