package com.privavik.quablo;

import bibliothek.gui.dock.DefaultDockable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DockableDragListener2 implements ActionListener {

	final MainController window;

	private final DefaultDockable dockable;

	/**
	 * Initializes a new {@code DockableDragListener2} instance.
	 * 
	 * @param mainWindow
	 *            The present {@code MainController} instance.
	 * @param defaultDockable
	 *           The related dockable.
	 */
	DockableDragListener2(
			final MainController mainWindow, final DefaultDockable defaultDockable) {
		this.window = mainWindow;
		this.dockable = defaultDockable;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		if (this.dockable.getDockParent() != null) {
			this.dockable.getDockParent().drag(this.dockable);
		}
	}

}
