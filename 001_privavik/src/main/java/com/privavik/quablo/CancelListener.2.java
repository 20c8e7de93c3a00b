package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {

    CancelListener(ButtonPanelWindow parent) {
        this.owner = parent;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        ButtonPanelWindow.getResultSink(owner).setResult(0);
        owner.dispose();
    }

    final ButtonPanelWindow owner;
}
