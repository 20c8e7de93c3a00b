package com.privavik.quablo;

class ProgressRunnable implements Runnable {
    final ExecuteActionListener owner;
    private final ProgressDialog progressSending;

    ProgressRunnable(ExecuteActionListener executeActionListener, ProgressDialog progressDialog) {
        owner = executeActionListener;
        progressSending = progressDialog;
    }

    @Override
    public void run() {
        ExecuteActionListener.updateProgress(owner, progressSending);
    }
}
