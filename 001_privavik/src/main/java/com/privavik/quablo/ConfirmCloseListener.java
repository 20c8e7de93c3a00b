/*
 * Button listener that calls submit on the RangePanel and then disposes it, so submit runs while
 * the panel is still open.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmCloseListener implements ActionListener {
    final RangePanel owner;

    ConfirmCloseListener(final RangePanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(final ActionEvent e) {
        this.owner.submit();
        this.owner.dispose();
    }
}
