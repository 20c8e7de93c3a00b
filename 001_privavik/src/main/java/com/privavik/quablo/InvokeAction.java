package com.privavik.quablo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Applies the column selection of a dialog.
 */
class InvokeAction extends AbstractAction
{
	final RangeDialog dialog;

	/**
	 * Constructs an InvokeAction for the specified dialog and the specified
	 * title.
	 * 
	 * @param dialog
	 *            The dialog containing this action.
	 * @param title
	 *            The action title.
	 */
	InvokeAction (final RangeDialog dialog, final String title)
	{
		super (title);
		this.dialog = dialog;
	}

	/**
	 * Applies the column selection of the dialog.
	 * 
	 * @param event
	 *            The ActionEvent.
	 */
	@Override
	public void actionPerformed (final ActionEvent event)
	{
		this.dialog.applyColumnSelection ();
	}
}
