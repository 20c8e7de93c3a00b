/*
 * Syncs the checkbox with the exporter's sameFolder setting. When checked, the path field and
 * browse button are disabled, and the setting is then passed to addItem.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectionToggleListener2 implements ActionListener {

	final FileSettingsPanel outer;
	
	SelectionToggleListener2(FileSettingsPanel panel) {
		outer = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		boolean state = outer.enabledBox.isSelected();
		((SpreadsheetExporter) outer.right).sameFolder.setValue(Boolean.valueOf(state));
		outer.pathField.setEnabled(!state);
		outer.browseButton.setEnabled(!state);
		outer.addItem(((SpreadsheetExporter) outer.right).sameFolder);
	}

}
