/*
 * On action, posts an OUT RotatedPageSpec for the owner's active document through its controller.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ZoomOutAction implements ActionListener {

    final ZoomOwner owner;

    ZoomOutAction(final ZoomOwner owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.controller
                .postAll(new RotatedPageSpec(owner.activeDoc, CommandKind.OUT));
    }

}
