/*
 * Handles the browse click. Both buttons are disabled while an open dialog for LIC files is shown.
 * A chosen file's absolute path goes into the text field and the holder, and the search button is
 * re-enabled whatever the outcome.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JTextField;

class BrowseFileAction implements ActionListener {
	final FileChooserDialog dialog;
	private final JButton searchButton;
	private final JTextField textField;
	private final Holder fileHolder;

	BrowseFileAction(FileChooserDialog fileChooser,
	    JButton butt, JTextField field, Holder holder) {
		dialog = fileChooser;
		searchButton = butt;
		textField = field;
		fileHolder = holder;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		SwingHelper.setButtonEnabledLater(searchButton, false);
		SwingHelper.setButtonEnabledLater(dialog.browseButton, false);
		File file = FileChooserHelper.chooseOpenFile(FormatType.LIC);
		// browseButton is re-enabled only when a file was chosen; after a cancel it stays
		// disabled.
		if (file != null) {
			SwingHelper.setTextLater(textField, file.getAbsolutePath());
			fileHolder.setValue(file);
			SwingHelper.setButtonEnabledLater(dialog.browseButton, true);
		}
		SwingHelper.setButtonEnabledLater(searchButton, true);
	}
}
