package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

class FileOpenListener
		implements ActionListener {

	final ZoomOwner menuBar;

	/**
	 * Initializes a new {@code FileOpenListener} instance.
	 * 
	 * @param mainMenuBar
	 *            The present {@code ZoomOwner} instance.
	 */
	FileOpenListener(
			final ZoomOwner mainMenuBar) {
		this.menuBar = mainMenuBar;
	}

	@Override
	public void actionPerformed(
			final ActionEvent e) {

		final File file = FileChooserHelper.chooseOpenFile(FormatType.CPS);
		if (file != null) {
			final FileItem2 item = new FileItem2(file);
			this.menuBar.controller.dispatchAll(item);
			// add to list
			RecentFileStore.addRecentFile(file);
		}

	}

}
