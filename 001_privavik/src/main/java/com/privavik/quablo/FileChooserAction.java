/*
 * Lets the user pick a folder and pushes the choice into the owning PathSettingsPanel: its
 * secondary path field, the output folder of owner.right, and the panel's item list.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

final class FileChooserAction implements ActionListener {
	/**
	 * Remembers the last approved folder so the next chooser opens on it.
	 */
	File selectedFile;

	final PathSettingsPanel owner;

	FileChooserAction(PathSettingsPanel owner) {
		this.owner = owner;
		this.selectedFile = null;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JFileChooser fc = new JFileChooser();
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (selectedFile != null)
			fc.setSelectedFile(selectedFile);
		int value = fc.showSaveDialog(null);
		if (value == JFileChooser.APPROVE_OPTION) {
			selectedFile = fc.getSelectedFile();
			owner.secondaryPathField.setText(selectedFile.getAbsolutePath());
			((TemplateExportTask) owner.right).outputFolder.setValue(selectedFile);
			owner.addItem(((TemplateExportTask) owner.right).outputFolder);
		}
	}
}
