package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

final class FileChooserAction implements ActionListener {
	File selectedFile;

	final CheckboxOwner owner;

	private FileChooserAction(CheckboxOwner owner) {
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
			((TemplateExportTask) owner.task).outputFolder.setValue(selectedFile);
			owner.onFolderChanged(((TemplateExportTask) owner.task).outputFolder);
		}
	}
}
