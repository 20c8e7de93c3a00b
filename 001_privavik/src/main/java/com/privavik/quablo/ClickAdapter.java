/*
 * Mouse adapter that, on every click, sends a BooleanEvent carrying true to the welcome panel's
 * host.
 */
package com.privavik.quablo;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClickAdapter extends MouseAdapter {

	final WelcomePanel panel;

	@Override
	public void mouseClicked(MouseEvent e) {
		panel.host.dispatchAll(new BooleanEvent(true));
	}

	ClickAdapter(WelcomePanel panel) {
		this.panel = panel;
	}
}
