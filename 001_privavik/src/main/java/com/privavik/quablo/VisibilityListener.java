package com.privavik.quablo;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * handles visibility events for the recent menu
 */
class VisibilityListener implements ChangeListener
{
	/** the parent menu */
	final RecentFilesMenu2 menu;

	/** the constructor */
	VisibilityListener(RecentFilesMenu2 recentFilesMenu)
	{
		this.menu = recentFilesMenu;
	}

	@Override
	public void stateChanged(ChangeEvent changeEvent)
	{
		if (menu.isVisible())
		{
			menu.rebuildRecentMenu();
		}
	}
}
