package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * refreshes the view
 */
class RefreshListener4 implements ActionListener
{
	/** the menu bar */
	final ZoomOwner menuBar;

	/** the constructor */
	RefreshListener4(ZoomOwner mainMenuBar)
	{
		this.menuBar = mainMenuBar;
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent)
	{
		menuBar.view.verifyLicense();
	}
}
