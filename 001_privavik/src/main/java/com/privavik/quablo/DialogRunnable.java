package com.privavik.quablo;

import javax.swing.JOptionPane;

/**
 * This runnable shows the collected message in a dialog.
 */
class DialogRunnable implements Runnable {
    private final StringBuilder sb;
    final FileImportController controller;

    DialogRunnable(final FileImportController controller,
                   final StringBuilder sb) {
        this.controller = controller;
        this.sb = sb;
    }

    /**
     * Display the message.
     */
    @Override
    public void run() {
        JOptionPane.showMessageDialog(UiHelper.getMainFrame(), sb.toString());
    }
}
