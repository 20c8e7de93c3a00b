/*
 * Action listener that opens the popup of the PopupButton2 it was built with on every action, and
 * keeps a reference to the owning MainToolBar.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenuButtonActionListener implements ActionListener {

    private final PopupButton2 menuButton;

    final MainToolBar toolBar;

    MenuButtonActionListener(final MainToolBar toolBar, final PopupButton2 pMenuButton) {
        this.toolBar = toolBar;
        this.menuButton = pMenuButton;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {

        menuButton.showPopup();
    }
}
