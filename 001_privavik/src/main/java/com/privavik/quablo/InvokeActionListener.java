package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that passes the menu bar's controller to the project loader.
 */
class InvokeActionListener implements ActionListener {
    InvokeActionListener(final ZoomOwner menuBar) {
        this.menuBar = menuBar;
    }
    // ------------------ //
    // ActionListener API //
    // ------------------ //
    @Override
    public void actionPerformed(final ActionEvent event) {
        ProjectLoader.openDefault(menuBar.controller);
    }
    final ZoomOwner menuBar;
}
