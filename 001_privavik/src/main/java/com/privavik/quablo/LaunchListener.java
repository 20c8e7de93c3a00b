/*
 * Button listener that runs a WebLinkAction with the same event, saves the ReminderDialog's
 * selection and then disposes the dialog, in that order.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LaunchListener implements ActionListener {
    final ReminderDialog owner;

    LaunchListener(final ReminderDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(final ActionEvent ae) {
        new WebLinkAction().actionPerformed(ae);
        ReminderDialog.saveSelectionOf(this.owner);
        this.owner.dispose();
    }
}
