/*
 * Action listener that, on every action, sends the menu bar's controller a RotatedPageSpec for the
 * active document with CommandKind.IN.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddItemListener implements ActionListener {
	
	final ZoomOwner menuBar;
	@Override
	public void actionPerformed(ActionEvent e) {
		menuBar.controller.dispatchAll(new RotatedPageSpec(menuBar.activeDoc, CommandKind.IN));
	}
	AddItemListener(ZoomOwner menuBar) {
		this.menuBar=menuBar;
	}
}
