/*
 * Action listener that opens the given AboutDialog's license dialog each time it fires, without
 * reading the event.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListener implements ActionListener {

    final AboutDialog dialog;

    ForwardingActionListener(final AboutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(final ActionEvent evt) {

        dialog.showLicenseDialog();
    }
}
