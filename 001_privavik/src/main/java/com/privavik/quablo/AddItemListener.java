package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddItemListener implements ActionListener {
	
	final MainMenuBar menuBar;
	@Override
	public void actionPerformed(ActionEvent e) {
		menuBar.controller.dispatchAll(new RotatedPageSpec(menuBar.activeDoc, CommandKind.IN));
	}
	AddItemListener(MainMenuBar menuBar) {
		this.menuBar=menuBar;
	}
}
