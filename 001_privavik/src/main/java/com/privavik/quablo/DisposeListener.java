package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for closing a FileChooserDialog.
 */
class DisposeListener implements ActionListener {
    final FileChooserDialog dialog;
    DisposeListener(FileChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(@SuppressWarnings("unused") ActionEvent e) {
        dialog.dispose();
    }
}
