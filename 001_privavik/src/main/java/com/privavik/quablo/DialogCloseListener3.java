/*
 * Cancels the file chooser dialog by clearing the chosen file and then closing the dialog.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for cancellation.
 */
class DialogCloseListener3 implements ActionListener {
    DialogCloseListener3(final FileChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        // Clearing the holder before dispose lets anything reading it after close see that no file
        // was chosen.
        dialog.fileHolder.setValue(null);
        dialog.dispose();
    }

    final FileChooserDialog dialog;
}
