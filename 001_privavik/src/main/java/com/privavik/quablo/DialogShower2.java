/*
 * Runnable that only makes the dialog given at construction visible, so showing it can be handed
 * to whatever runs the task.
 */
package com.privavik.quablo;

import javax.swing.JDialog;

class DialogShower2 implements Runnable {
    final WorkspacePanel owner;
    private final JDialog dialog;

    DialogShower2(WorkspacePanel panel, JDialog dialog) {
        this.owner = panel;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.setVisible(true);
    }
}
