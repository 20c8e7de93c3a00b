package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OuterActionListener implements ActionListener {
    final ActionOwner owner;

    OuterActionListener(ActionOwner actionOwner) {
        owner = actionOwner;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        owner.closeLater();
    }
}
