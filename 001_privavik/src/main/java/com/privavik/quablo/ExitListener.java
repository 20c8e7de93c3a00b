package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExitListener implements ActionListener {
	final ReviewFrame frame;

	ExitListener(ReviewFrame reviewFrame) {
		this.frame = reviewFrame;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		System.exit(0);
	}
}
