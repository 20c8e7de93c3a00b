/*
 * Runnable that makes a prepared JDialog visible. For a modal dialog, run returns only after the
 * dialog closes.
 */
package com.privavik.quablo;

import javax.swing.JDialog;

class ShowDialogTask implements Runnable {

    final FileImportController controller;
    private final JDialog finalDialog;


    ShowDialogTask(FileImportController controller, JDialog dlg) {
        this.controller = controller;
        this.finalDialog = dlg;
    }


    @Override
    public void run() {
        finalDialog.setVisible(true);
    }
}
