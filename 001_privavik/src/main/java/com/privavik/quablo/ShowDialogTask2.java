/*
 * Runnable that makes the given TitledModalDialog visible, so showing it can be queued and done
 * later.
 */
package com.privavik.quablo;

class ShowDialogTask2 implements Runnable {
    final ParentDialog owner;
    private final TitledModalDialog dialog;

    ShowDialogTask2(final ParentDialog owner, final TitledModalDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public void run() {
        this.dialog.setVisible(true);
    }
}
