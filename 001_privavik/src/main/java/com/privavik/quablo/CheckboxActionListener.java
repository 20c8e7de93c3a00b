/*
 * Action listener that passes the selected state of the menu bar's enabledItem to
 * UiHelper.setFlagThree each time it fires.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CheckboxActionListener implements ActionListener {

    final ZoomOwner menuBar;

    CheckboxActionListener(final ZoomOwner menuBar) {
        this.menuBar = menuBar;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {

        UiHelper.setFlagThree(menuBar.enabledItem.isSelected());
    }
}
