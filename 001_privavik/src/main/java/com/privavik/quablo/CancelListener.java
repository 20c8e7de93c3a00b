package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {

    final UpdateDialog dialog;


    CancelListener(UpdateDialog dlg) {
        this.dialog = dlg;
    }


    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        final NamedSource value = LicenseManager.checkLicense("");
        dialog.model.setValue(value);
        dialog.dispose();
    }
}
