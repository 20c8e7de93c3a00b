/*
 * Posts a ReportViewArrayEvent for the toolbar's document2 through its controller, and does
 * nothing while no document is set.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectionAction2 implements ActionListener {

    final MainToolBar owner;

    SelectionAction2(final MainToolBar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Without this guard the event would be built around a null document.
        if (owner.document2 == null) {
            return;
        }
        ReportViewArrayEvent command = new ReportViewArrayEvent(owner.document2);
        owner.controller
                .postAll(command);
    }

}
