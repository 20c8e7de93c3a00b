/*
 * Every action creates a new about dialog, positions it relative to the owner's view and shows it.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowDialogListener implements ActionListener {

	final ZoomOwner	outer;

	ShowDialogListener(ZoomOwner aMainMenuBar) {
		outer = aMainMenuBar;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final AboutDialog2 about = new AboutDialog2();
		about.positionRelativeTo(outer.view);
		about.show();

	}

}
