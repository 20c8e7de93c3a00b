package com.privavik.quablo;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class VisibilityChangeListener implements ChangeListener {

	final RecentFilesMenu menu;

	/**
	 * Initializes a new {@code VisibilityChangeListener} instance.
	 * 
	 * @param recentFilesMenu
	 *            The present {@code RecentFilesMenu} instance.
	 */
	VisibilityChangeListener(
			final RecentFilesMenu recentFilesMenu) {
		this.menu = recentFilesMenu;
	}

	@Override
	public void stateChanged(final ChangeEvent e) {
		if (this.menu.isVisible()) {
			this.menu.rebuild();
		}
	}

}
