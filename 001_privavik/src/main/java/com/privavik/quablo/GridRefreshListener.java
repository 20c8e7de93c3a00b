/*
 * Reacts to events on behalf of a MainController. A FileSourceOptions event docks the open
 * dockable on the left, but only when it has no dock parent, so an already docked panel stays
 * where it is. BooleanValue3 and TextValue events queue a CloseAllTask on the Swing event thread.
 * An ItemArrayHolder event removes each listed document from the controller's dockablesByKey map.
 */
package com.privavik.quablo;

import javax.swing.SwingUtilities;

final class GridRefreshListener extends EmptyEventVisitor {
	final MainController mainController;

	private GridRefreshListener(final MainController mainController) {
		this.mainController = mainController;
	}

	GridRefreshListener(final MainController mainController, final GridRefreshListener unused) {
		this(mainController);
	}

	@Override
	public void handle(final FileSourceOptions event) {
		if (this.mainController.openDockable.getDockParent() == null) {
			DockLayout.dockLeft(this.mainController.openDockable, 0.2);
		}
	}

	@Override
	public void handle(final BooleanValue3 event) {
		this.scheduleRefresh();
	}

	@Override
	public void handle(final TextValue event) {
		this.scheduleRefresh();
	}

	@Override
	public void handle(final ItemArrayHolder event) {
		for (ReportView doc : event.getValue()) {
			this.mainController.dockablesByKey.remove(doc);
		}
	}

	private void scheduleRefresh() {
		SwingUtilities.invokeLater(new CloseAllTask(this));
	}
}
