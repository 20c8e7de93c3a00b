/*
 * Swaps the workspace's content panel for the component registered under one connector name. It
 * then enables or disables the checkbox depending on whether a component was found, refits the
 * flap window, refreshes the panel's look and disables both the primary and secondary buttons.
 */
package com.privavik.quablo;

import javax.swing.JComponent;

class ConnectorPanelRefresher implements Runnable {
	private final String connectorName;
	final WorkspacePanel workspace;

	ConnectorPanelRefresher(final WorkspacePanel workspacePanel, final String connector) {
		this.workspace = workspacePanel;
		this.connectorName = connector;
	}

	@Override
	public void run() {
		// The panel is emptied first so only the chosen connector's component remains afterwards.
		this.workspace.contentPanel.removeAll();
		final JComponent jc = this.workspace.panelsByName.get(this.connectorName);

		if (jc == null) {
			this.workspace.checkBox.setEnabled(false);
			if (MainController.mode != 0) {
				this.workspace.contentPanel.add(jc);
				this.workspace.checkBox.setEnabled(true);
			}
		} else {
			this.workspace.contentPanel.add(jc);
			this.workspace.checkBox.setEnabled(true);
		}
		// Refitting and updateUI come after the add so the window size and rendering follow the
		// new content.
		this.workspace.fitFlapWindow();
		this.workspace.contentPanel.updateUI();
		this.workspace.primaryButton.setEnabled(false);
		this.workspace.secondaryButton.setEnabled(false);
	}
}
