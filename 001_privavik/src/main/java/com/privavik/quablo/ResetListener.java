/*
 * Calls cleanPages on the toolbar whenever the bound action fires. The event's details play no
 * part in this.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetListener implements ActionListener {

    final MainToolBar toolBar;


    ResetListener(MainToolBar toolBar) {
        this.toolBar = toolBar;
    }


    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        toolBar.cleanPages();
    }
}
