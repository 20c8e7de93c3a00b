/*
 * Forwards every action event it receives, such as a button press, to confirm on the range dialog
 * it was built with.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RunActionListener3 implements ActionListener {
	RunActionListener3( final RangeDialog dialog ) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed( final ActionEvent e ) {
		dialog.confirm();
	}

	final RangeDialog dialog;
}
