package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

/**
 * closes the dialog
 */
class DialogCloseListener5 implements ActionListener
{
	/** the panel */
	final WorkspacePanel panel;

	/** the dialog */
	private final JDialog dialog;

	/**
	 * initializes the reference
	 *
	 * @param abstractViewPanel the panel
	 */
	DialogCloseListener5(final WorkspacePanel abstractViewPanel, final JDialog _dialog)
	{
		this.panel = abstractViewPanel;
		this.dialog = _dialog;
	}

	@Override
	public void actionPerformed(final ActionEvent actionEvent)
	{
		dialog.dispose();
	}
}
