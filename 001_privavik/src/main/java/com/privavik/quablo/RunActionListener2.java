/*
 * Listener that opens a new AboutDialog each time it fires, centred on the given ZoomOwner's view.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RunActionListener2 implements ActionListener {
    final ZoomOwner mainMenuBar;

    RunActionListener2(ZoomOwner mainMenuBar) {
        this.mainMenuBar = mainMenuBar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        AboutDialog dialog = new AboutDialog();
        // Centred before show, so the dialog first appears in its final place.
        dialog.centerOn(this.mainMenuBar.view);
        dialog.show();
    }
}
