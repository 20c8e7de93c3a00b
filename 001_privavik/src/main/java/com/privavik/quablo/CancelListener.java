package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {

    final UpdateDialog dialog;

    final ButtonPanelWindow owner;


    CancelListener(UpdateDialog dlg) {
        this.dialog = dlg;
        this.owner = null;
    }

    CancelListener(ButtonPanelWindow parent) {
        this.owner = parent;
        this.dialog = null;
    }


    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        if (owner != null) {
            ButtonPanelWindow.getResultSink(owner).setResult(0);
            owner.dispose();
            return;
        }
        final NamedSource value = LicenseManager.checkLicense("");
        dialog.model.setValue(value);
        dialog.dispose();
    }
}
