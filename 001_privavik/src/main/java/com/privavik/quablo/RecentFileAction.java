/*
 * Menu action for one recent file, labelled with the file's toString. It dispatches a FileItem2
 * for that file to every listener of the menu's owner and then records the file again in
 * RecentFileStore.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;

class RecentFileAction extends AbstractAction {
	final File file;
	final RecentFilesMenu menu;

	@Override
	public void actionPerformed(ActionEvent event) {
		final FileItem2 item = new FileItem2(
				this.file);
		this.menu.owner.dispatchAll(item);
		// Recording happens after dispatch, so it is skipped if dispatchAll throws.
		RecentFileStore.addRecentFile(this.file);
	}

	public RecentFileAction(RecentFilesMenu m, final File file) {
		super(file.toString());
		this.menu = m;
		this.file = file;
	}
}
