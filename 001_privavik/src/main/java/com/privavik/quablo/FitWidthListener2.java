/*
 * On each action, builds a FIT_WIDTH RotatedPageSpec for the owner's active document and posts it
 * through the controller's postAll.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FitWidthListener2 implements ActionListener {
    final ZoomOwner owner;

    FitWidthListener2(ZoomOwner zoomController) {
        owner = zoomController;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        owner.controller.postAll(new RotatedPageSpec(owner.activeDoc, CommandKind.FIT_WIDTH));
    }
}
