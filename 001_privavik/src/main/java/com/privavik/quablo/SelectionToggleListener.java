/*
 * Keeps secondary-path controls in step with the lock check box: checked sets exportSameFolder
 * true and disables the path field and browse button, unchecked reverses both; the setting then
 * goes to addItem. panel.right must be a TemplateExportTask.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectionToggleListener implements ActionListener {
    final PathSettingsPanel panel;

    SelectionToggleListener(final PathSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent evt) {
        final boolean allow = !panel.lockCheckBox.isSelected();
        ((TemplateExportTask)panel.right).exportSameFolder.setValue(!allow);
        panel.secondaryPathField.setEnabled(allow);
        panel.browseSecondaryButton.setEnabled(allow);
        panel.addItem(((TemplateExportTask)panel.right).exportSameFolder);
    }
}
