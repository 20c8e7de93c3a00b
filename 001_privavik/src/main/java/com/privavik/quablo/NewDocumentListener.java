/*
 * On any action, dispatches a RuleEvent through the toolbar's controller for the toolbar's
 * document2 with the default ValueRule.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener dispatching a graphics event for the toolbar's document.
 */
class NewDocumentListener implements ActionListener {
    final MainToolBar toolBar;
    NewDocumentListener(MainToolBar toolBar) {
        this.toolBar = toolBar;
    }
    @Override
    public void actionPerformed(@SuppressWarnings("unused") ActionEvent e) {
        final RuleEvent event = new RuleEvent(toolBar.document2, ValueRule
                .getDefault());
        toolBar.controller.dispatchAll(event);
    }
}
