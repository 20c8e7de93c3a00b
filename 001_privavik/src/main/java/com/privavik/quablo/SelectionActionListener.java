/*
 * Copies the mode chosen in the owner's combo box into the exporter's export type, then passes
 * that setting to the owner's addItem.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectionActionListener implements ActionListener {
    final FileSettingsPanel owner;

    SelectionActionListener(FileSettingsPanel panel) {
        this.owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        ((SpreadsheetExporter)this.owner.right).exportType.setValue((ExportChoice)this.owner.modeBox.getSelectedItem());
        // The owner's right component must be a SpreadsheetExporter, or the cast fails.
        this.owner.addItem(((SpreadsheetExporter)this.owner.right).exportType);
    }
}
