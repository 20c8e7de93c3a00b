/*
 * Copies the checkbox state into the exporter's useFont setting and passes that setting to
 * addItem. The cast expects settingsPanel.right to be a SpreadsheetExporter, and anything else
 * throws a ClassCastException.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

class FontToggleListener implements ActionListener {

   final FileSettingsPanel settingsPanel;
   private final JCheckBox useFont;

   FontToggleListener(FileSettingsPanel settingsPanel, JCheckBox useFont) {
      this.settingsPanel = settingsPanel;
      this.useFont = useFont;
   }
   @Override public void actionPerformed(ActionEvent evt) {
      ((SpreadsheetExporter)settingsPanel.right).useFont.setValue(Boolean.valueOf(useFont.isSelected()));
      settingsPanel.addItem(((SpreadsheetExporter)settingsPanel.right).useFont);
   }
}
