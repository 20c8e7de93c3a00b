/*
 * Refits the workspace panel's flap window each time the watched component or one of its ancestors
 * is added and shown; removal and move events are ignored.
 */
package com.privavik.quablo;

import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

class AncestorRefreshListener
		implements AncestorListener {

	final WorkspacePanel panel;

	AncestorRefreshListener(
			final WorkspacePanel workspacePanel) {
		this.panel = workspacePanel;
	}

	@Override
	public void ancestorAdded(
			final AncestorEvent e) {
		this.panel.fitFlapWindow();
	}

	@Override
	public void ancestorRemoved(
			final AncestorEvent e) {
	}

	@Override
	public void ancestorMoved(
			final AncestorEvent e) {
	}

}
