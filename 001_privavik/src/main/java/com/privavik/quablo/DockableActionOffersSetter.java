/*
 * A Runnable that, when run, gives a DefaultDockable a single action offer: the button action
 * passed in as cancel.
 */
package com.privavik.quablo;

import bibliothek.gui.dock.DefaultDockable;
import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.DockAction;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;

class DockableActionOffersSetter implements Runnable {
	private final SimpleButtonAction action;
	private final DefaultDockable dockable;
	final MainController main;

	DockableActionOffersSetter(final MainController controller, final DefaultDockable dockable, final SimpleButtonAction cancel) {
		this.main = controller;
		this.dockable = dockable;
		this.action = cancel;
	}

	@Override
	public void run() {
		// A fresh DefaultDockActionSource replaces whatever offers the dockable had, so after this
		// only the given action is shown.
		this.dockable.setActionOffers(new DefaultDockActionSource(new DockAction[] { this.action }));
	}
}
