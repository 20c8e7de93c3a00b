/*
 * Forwards any action to its ZoomOwner, which opens the URL dialog. The event object itself is
 * never read.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyListener implements ActionListener {

    final ZoomOwner menuBar;


    ApplyListener(ZoomOwner menuBar) {
        this.menuBar = menuBar;
    }


    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        this.menuBar.openUrlDialog();
    }
}
