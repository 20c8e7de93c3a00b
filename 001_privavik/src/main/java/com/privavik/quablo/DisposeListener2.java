/*
 * Action listener that closes the preferences dialog by disposing it, which also releases its
 * native window resources.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DisposeListener2 implements ActionListener {

	final PreferencesDialog	outer;

	DisposeListener2(PreferencesDialog aPreferencesDialog2) {
		outer = aPreferencesDialog2;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		outer.dispose();
	}

}
