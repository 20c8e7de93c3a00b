package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseDialogListener3 implements ActionListener {
    final ButtonPanelWindow dialog;

    CloseDialogListener3(ButtonPanelWindow dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        ButtonPanelWindow.getResultSetter(this.dialog).setResult(1);
        this.dialog.dispose();
    }
}
