package com.privavik.quablo;

import bibliothek.gui.DockStation;
import bibliothek.gui.Dockable;
import bibliothek.gui.dock.DefaultDockable;
import bibliothek.gui.dock.DockElement;
import bibliothek.gui.dock.layout.DockSituationIgnore;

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
	
	final MainController controller;
	DockIgnoreFilter(MainController controller) {
		this.controller = controller;
	}
}
