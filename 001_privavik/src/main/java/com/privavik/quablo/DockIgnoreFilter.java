package com.privavik.quablo;

import bibliothek.gui.DockStation;
import bibliothek.gui.Dockable;
import bibliothek.gui.dock.DefaultDockable;
import bibliothek.gui.dock.DockElement;
import bibliothek.gui.dock.layout.DockSituationIgnore;
import bibliothek.gui.dock.perspective.PerspectiveElement;
import bibliothek.gui.dock.perspective.PerspectiveStation;

class DockIgnoreFilter implements DockSituationIgnore {

	/**
	 * Never ignores the children of <code>station</code>.
	 */
	public boolean ignoreChildren(DockStation station) {
		return false;
	}

	/**
	 * Ignores {@link DefaultDockable}s that have no parent station.
	 */
	public boolean ignoreElement(DockElement element) {
		if( element instanceof DefaultDockable && ((Dockable)element).getDockParent()==null )
			return true;
		else
			return false;
	}
	
	/**
	 * Never ignores the children of a perspective <code>station</code>.
	 */
	public boolean ignoreChildren(PerspectiveStation station) {
		return false;
	}

	/**
	 * Never ignores a perspective <code>element</code>.
	 */
	public boolean ignoreElement(PerspectiveElement element) {
		return false;
	}

	final MainController controller;
	DockIgnoreFilter(MainController controller) {
		this.controller = controller;
	}
}
