/*
 * Button listener that sends the texts of the decimal and thousand fields to the host's listeners
 * as one SET request, then closes the settings dialog.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

class ApplyFormatListener implements ActionListener {
    final SettingsDialog settingsDialog;
    private final JTextField decimalTextField;
    private final JTextField thousandTextField;

    ApplyFormatListener(SettingsDialog settingsDialog, JTextField decimalField, JTextField thousandField) {
        this.settingsDialog = settingsDialog;
        this.decimalTextField = decimalField;
        this.thousandTextField = thousandField;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The decimal text comes before the thousand text in the request, and both are passed as
        // typed with no check here.
        this.settingsDialog.host.dispatchAll(new RequestMessage(RequestType.SET, this.decimalTextField.getText(), this.thousandTextField.getText()));
        // Disposed only after dispatchAll returns, so every listener runs while the dialog is
        // still open.
        this.settingsDialog.dispose();
    }
}
