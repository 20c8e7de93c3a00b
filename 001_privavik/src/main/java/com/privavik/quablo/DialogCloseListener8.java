/*
 * On any action, hides the owner's rootDialog with setVisible(false), which hides it without
 * disposing it.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogCloseListener8 implements ActionListener {
    final AboutDialog owner;

    DialogCloseListener8(AboutDialog owner2) {
        this.owner = owner2;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.owner.rootDialog.setVisible(false);
    }
}
