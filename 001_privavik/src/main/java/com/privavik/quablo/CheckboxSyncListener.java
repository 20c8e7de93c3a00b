/*
 * Copies the checkbox state into the export task's overwrite setting, then adds that setting to
 * the panel again so the panel picks up the new value.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CheckboxSyncListener implements ActionListener {
    final PathSettingsPanel owner;

    CheckboxSyncListener(PathSettingsPanel checkboxOwner) {
        owner = checkboxOwner;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        ((TemplateExportTask) owner.right).overwrite.setValue(owner.flagCheckBox.isSelected());
        owner.addItem(((TemplateExportTask) owner.right).overwrite);
    }
}
