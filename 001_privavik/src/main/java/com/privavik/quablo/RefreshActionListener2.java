/*
 * Action listener that starts the deletion process on the panel owner when fired.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener2 implements ActionListener {

	final PanelOwner	outer;

	RefreshActionListener2(PanelOwner aPanelOwner2) {
		outer = aPanelOwner2;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		outer.startDeletion();
	}

}
