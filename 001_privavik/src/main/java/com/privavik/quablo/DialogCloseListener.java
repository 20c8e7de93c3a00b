/*
 * Button listener that only closes the TolerancePanel's window by disposing it; nothing is
 * submitted first.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogCloseListener implements ActionListener {
    final TolerancePanel owner;

    DialogCloseListener(final TolerancePanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(final ActionEvent e) {
        this.owner.window.dispose();
    }
}
