package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * listener for changing indices
 */
class IndexSyncListener implements ActionListener
{
	/** the dialog */
	final PageRangeDialog dialog;

	/**
	 * initializes the class
	 *
	 * @param pageRangeDialog the dialog
	 */
	IndexSyncListener(PageRangeDialog pageRangeDialog)
	{
		this.dialog = pageRangeDialog;
	}

	/**
	 * keeps the start index no greater than the end index
	 *
	 * @param actionEvent the event
	 */
	@Override
	public void actionPerformed(ActionEvent actionEvent)
	{
		if (dialog.rightEndBox.getSelectedIndex() < dialog.rightStartBox.getSelectedIndex())
		{
			dialog.rightStartBox.setSelectedIndex(dialog.rightEndBox.getSelectedIndex());
		}
	}
}
