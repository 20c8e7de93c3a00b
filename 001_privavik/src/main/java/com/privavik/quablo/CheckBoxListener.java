/*
 * Keeps the exporter's overwrite value in step with the panel's automatic checkbox: each click
 * copies the checkbox's selected state into that value, then passes the value back to the panel
 * through addItem.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CheckBoxListener implements ActionListener {

    final FileSettingsPanel owner;

    CheckBoxListener(FileSettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ((SpreadsheetExporter) owner.right).overwrite.setValue(Boolean.valueOf(owner.autoBox.isSelected()));
        owner.addItem(((SpreadsheetExporter) owner.right).overwrite);
    }
}
