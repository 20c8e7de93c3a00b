/*
 * Clears the console panel's text area when the action fires.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Event listener for text clearing.
 */
class ClearTextListener implements ActionListener {

    ClearTextListener(final ConsolePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        // If textArea is null the action does nothing.
        if (panel.textArea != null) {
            panel.textArea.setText("");
        }
    }
    final ConsolePanel panel;
}
