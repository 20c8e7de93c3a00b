/*
 * Dispatches an IndexedEvent2 through the menu bar's controller, carrying the active document, its
 * current page number and Direction.COUNTER_CLOCKWISE.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CounterClockwiseListener implements ActionListener {
    final ZoomOwner menuBar;

    CounterClockwiseListener(ZoomOwner menuBar) {
        this.menuBar = menuBar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Expects pageNumbers to hold an Integer for activeDoc; a missing entry makes the unboxing
        // throw.
        menuBar.controller.dispatchAll(new IndexedEvent2(
                menuBar.activeDoc, ((Integer) menuBar.pageNumbers
                        .get(menuBar.activeDoc)).intValue(),
                Direction.COUNTER_CLOCKWISE));
    }
}
