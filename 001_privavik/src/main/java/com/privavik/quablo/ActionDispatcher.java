/*
 * Action listener that answers every action event by calling saveTemplate on the tool bar given at
 * construction.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionDispatcher implements ActionListener {
    final MainToolBar toolBar;

    ActionDispatcher(final MainToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void actionPerformed(final ActionEvent evt) {
        toolBar.saveTemplate();
    }
}
