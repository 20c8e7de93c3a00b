/*
 * Pastes plain text from the system clipboard into a path dialog's text field, replacing the
 * current selection or inserting at the caret.
 */
package com.privavik.quablo;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JTextField;

/**
 * paste listener
 */
class PasteListener implements ActionListener
{
	/** the path dialog */
	final PathChooserDialog dialog;

	/** the text component to paste into */
	private final JTextField textField;

	PasteListener(PathChooserDialog skeletonDialog, JTextField textField)
	{
		this.dialog = skeletonDialog;
		this.textField = textField;
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent)
	{
			Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();

			// Without a string flavor nothing happens; read failures are caught and ignored,
			// leaving the field unchanged.
			if (clipboard.isDataFlavorAvailable(DataFlavor.stringFlavor))
			{
				try
				{
					final String text = clipboard.getData(DataFlavor.stringFlavor).toString();
					textField.replaceSelection(text);
				}
				catch (UnsupportedFlavorException e) { }
				catch (IOException e) { }
			}
	}
}
