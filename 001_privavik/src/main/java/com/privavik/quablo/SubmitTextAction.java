/*
 * Listener that passes the text field's contents to LicenseManager.checkLicense, stores the
 * returned NamedSource in the dialog's model and then disposes the dialog.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

final class SubmitTextAction implements ActionListener {
    private final JTextField textField;
    final UpdateDialog owner;

    SubmitTextAction(final UpdateDialog owner, final JTextField textField) {
        this.owner = owner;
        this.textField = textField;
    }

    public void actionPerformed(final ActionEvent e) {
        final NamedSource source = LicenseManager.checkLicense(this.textField.getText());
        // The model receives whatever checkLicense returned, with no check of its own, before the
        // dialog closes.
        this.owner.model.setValue(source);
        this.owner.dispose();
    }
}
