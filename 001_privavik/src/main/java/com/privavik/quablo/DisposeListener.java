/*
 * Disposes whichever of two dialogs it was built for. Each constructor sets exactly one field and
 * leaves the other null.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for closing a FileChooserDialog or a NameInputDialog.
 */
class DisposeListener implements ActionListener {
    final FileChooserDialog dialog;
    final NameInputDialog inputDialog;
    DisposeListener(FileChooserDialog dialog) {
        this.dialog = dialog;
        this.inputDialog = null;
    }

    /**
     * Private, so outside code uses the two-argument form below; that form ignores its second
     * argument.
     */
    private DisposeListener(NameInputDialog newDocumentDialog) {
        this.inputDialog = newDocumentDialog;
        this.dialog = null;
    }

    DisposeListener(NameInputDialog newDocumentDialog, DisposeListener marker) {
        this(newDocumentDialog);
    }

    @Override
    public void actionPerformed(@SuppressWarnings("unused") ActionEvent e) {
        // The input dialog takes priority; otherwise the file chooser dialog is the one set and is
        // disposed.
        if (inputDialog != null) {
            inputDialog.dispose();
            return;
        }
        dialog.dispose();
    }
}
