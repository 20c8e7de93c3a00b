/*
 * Rebuilds the documentation panel's task panes for a given dependency node: it clears the
 * container, repopulates it through DocumentationPanel.accessPopulateTaskPanes, then calls
 * updateUI so the new panes render.
 */
package com.privavik.quablo;

class StatePanelRefresher implements Runnable {
	private final DependencyNode state;
	final DocumentationPanel documentation;

	StatePanelRefresher(DocumentationPanel documentationPanel, final DependencyNode state) {
		this.documentation = documentationPanel;
		this.state = state;
	}

	@Override
	public void run() {
		// Clearing first keeps panes from an earlier state from piling up.
		this.documentation.taskPaneContainer.removeAll();
		DocumentationPanel.accessPopulateTaskPanes(this.documentation, this.state);
		this.documentation.taskPaneContainer.updateUI();
	}
}
