package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExitListener implements ActionListener {
	final DialogOwner frame;

	ExitListener(DialogOwner reviewFrame) {
		this.frame = reviewFrame;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		System.exit(0);
	}
}
