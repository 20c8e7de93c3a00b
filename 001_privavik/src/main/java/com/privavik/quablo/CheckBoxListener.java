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
        ((SpreadsheetExporter) owner.exporter).overwrite.update(Boolean.valueOf(owner.autoBox.isSelected()));
        owner.chooseFile(((SpreadsheetExporter) owner.exporter).overwrite);
    }
}
