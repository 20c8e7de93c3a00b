package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DisposeListener implements ActionListener {

    private DisposeListener(NameInputDialog newDocumentDialog) {
        this.dialog = newDocumentDialog;
    }

    DisposeListener(NameInputDialog newDocumentDialog, DisposeListener marker) {
        this(newDocumentDialog);
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        dialog.dispose();
    }

    final NameInputDialog dialog;
}
