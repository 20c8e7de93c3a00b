/*
 * On any action, posts a RotatedPageSpec for the owner's active document with CommandKind.RESET
 * through the owner's controller.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetActionListener implements ActionListener {
    final ZoomOwner owner;

    ResetActionListener(final ZoomOwner owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(final ActionEvent evt) {
        owner.controller.postAll(new RotatedPageSpec(owner.activeDoc,
                CommandKind.RESET));
    }
}
