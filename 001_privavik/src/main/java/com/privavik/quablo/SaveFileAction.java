/*
 * Opens a save dialog for one template file, starting at the file the owner's TemplateExportTask
 * already holds. On approval the chosen file is shown as an absolute path in the owner's primary
 * field, stored in the task's binding, and passed to the owner's addItem. Cancelling changes
 * nothing.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

final class SaveFileAction implements ActionListener {
	final PathSettingsPanel owner;

	private SaveFileAction(PathSettingsPanel panel) {
		this.owner = panel;
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setMultiSelectionEnabled(false);
		fileChooser.setFileFilter(new ExtensionFileFilter(this));
		// This cast expects the owner's right member to be a TemplateExportTask, and otherwise
		// throws ClassCastException.
		TemplateExportTask task = (TemplateExportTask) this.owner.right;
		FieldBinding<File> fileBox1 = task.templateFile;
		File file = fileBox1.getValue();
		fileChooser.setSelectedFile(file);
		if (fileChooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
			File selected = fileChooser.getSelectedFile();
			this.owner.primaryPathField.setText(selected.getAbsolutePath());
			TemplateExportTask task1 = (TemplateExportTask) this.owner.right;
			FieldBinding<File> fileBox2 = task1.templateFile;
			fileBox2.setValue(selected);
			this.owner.addItem(fileBox2);
		}
	}

	// lets the owning panel reach the private constructor
	SaveFileAction(PathSettingsPanel panel, SaveFileAction unused) {
		this(panel);
	}
}
