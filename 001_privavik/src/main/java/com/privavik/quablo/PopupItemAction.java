/*
 * Menu action that, when fired, reads the owner's current document at that moment and posts a new
 * ReportViewArrayEvent for it through the owner's owner2.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Submits a new ReportViewArrayEvent for the owner's current document.
 */
class PopupItemAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    final ButtonPopupMenu owner;

    PopupItemAction(ButtonPopupMenu owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.owner2.postAll(new ReportViewArrayEvent(owner.context.getDocument()));
    }
}
