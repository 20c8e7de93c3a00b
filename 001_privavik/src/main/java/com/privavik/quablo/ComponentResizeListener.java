/*
 * Keeps the main tool bar's size in step with its component by calling updateSize on every resize
 * event.
 */
package com.privavik.quablo;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ComponentResizeListener extends ComponentAdapter {

	final MainToolBar toolBar;

	ComponentResizeListener(
			final MainToolBar main) {
		this.toolBar = main;
	}

	@Override
	public void componentResized(
			final ComponentEvent e) {
		this.toolBar.updateSize();
	}

}
