/*
 * Each action event shows the dockable named by the item currently selected in the panel's
 * selector combo box, cast to String.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ComboBoxListener implements ActionListener {

	final WorkspacePanel panel;

	ComboBoxListener(WorkspacePanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		this.panel.showDockable((String) this.panel.selector.getSelectedItem());
	}
}
