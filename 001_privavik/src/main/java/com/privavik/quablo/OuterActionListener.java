/*
 * Action listener that asks the owning PasswordDialog to close later, through closeLater, whenever
 * the action fires.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OuterActionListener implements ActionListener {
    final PasswordDialog owner;

    OuterActionListener(PasswordDialog actionOwner) {
        owner = actionOwner;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        owner.closeLater();
    }
}
