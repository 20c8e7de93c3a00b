/*
 * Runnable that, when run, passes the ProgressDialog fixed at construction to the owner's runTask
 * method.
 */
package com.privavik.quablo;

class ProgressRunnable implements Runnable {
    final ProgressOwner owner;
    private final ProgressDialog progressSending;

    ProgressRunnable(ProgressOwner executeActionListener, ProgressDialog progressDialog) {
        owner = executeActionListener;
        progressSending = progressDialog;
    }

    @Override
    public void run() {
        owner.runTask(progressSending);
    }
}
