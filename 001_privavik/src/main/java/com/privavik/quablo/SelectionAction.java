/*
 * Menu action that sends owner2.dispatchAll a ReportViewArrayEvent holding the context's document
 * and a one-element array with the current page index.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SelectionAction extends AbstractAction {
    SelectionAction(ButtonPopupMenu owner2, String string) {
        super(string);
        this.owner = owner2;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        this.owner.owner2.dispatchAll(new ReportViewArrayEvent(this.owner.context.getDocument(), new int[] { this.owner.context.getPageList().getPageIndex() }));
    }

    final ButtonPopupMenu owner;
}
