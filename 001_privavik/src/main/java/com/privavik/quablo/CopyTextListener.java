/*
 * Copies the whole text of the console panel's text area to the system clipboard. The panel is
 * registered as clipboard owner, so it is told when the contents are replaced.
 */
package com.privavik.quablo;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for copying all text to clipboard.
 */
class CopyTextListener implements ActionListener {
    final ConsolePanel panel;

    CopyTextListener(ConsolePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(@SuppressWarnings("unused") ActionEvent e) {
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(
                new StringSelection(panel.textArea.getText()), panel);
    }
}
