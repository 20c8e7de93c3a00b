/*
 * Shows an UpdateDialog bound to the owner's callback, then closes the owner only if the callback
 * holds a value.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenFileListener implements ActionListener {
    final DialogOwner owner;

    OpenFileListener(DialogOwner reviewFrame) {
        owner = reviewFrame;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        new UpdateDialog(owner.callback).setVisible(true);
        // While the callback value is null, the owner window stays open.
        if (owner.callback.getValue() != null) {
            owner.dispose();
        }
    }
}
