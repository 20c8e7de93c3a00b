package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetActionListener implements ActionListener {
    final MainMenuBar owner;

    ResetActionListener(final MainMenuBar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(final ActionEvent evt) {
        owner.controller.postAll(new RotatedPageSpec(owner.activeDoc,
                CommandKind.RESET));
    }
}
