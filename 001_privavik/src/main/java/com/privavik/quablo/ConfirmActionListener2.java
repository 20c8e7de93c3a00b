/*
 * Confirm handler for a path dialog. It copies the text field into the dialog's path output and
 * the checkbox state into its flag output, then disposes the dialog.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

class ConfirmActionListener2 implements ActionListener {
    final PathChooserDialog owner;
    private final JTextField textField;
    private final JCheckBox deleteCheckBox;

    ConfirmActionListener2(PathChooserDialog dialog, JTextField field, JCheckBox box) {
        this.owner = dialog;
        this.textField = field;
        this.deleteCheckBox = box;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.owner.pathOutput.setValue(this.textField.getText());
        this.owner.flagOutput.setValue(Boolean.valueOf(this.deleteCheckBox.isSelected()));
        // Both outputs are written before dispose, so code that reads them once the dialog closes
        // sees the confirmed values.
        this.owner.dispose();
    }
}
