/*
 * When fired, finds the DocumentPanel behind the dockable. If that panel holds a document, it
 * wraps the single view in an ArrayValue and dispatches it on the controller's event bus.
 */
package com.privavik.quablo;

import bibliothek.gui.dock.DefaultDockable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DockableSelectionListener implements ActionListener {

	final MainController				outer;
	private final DefaultDockable	dockable;

	DockableSelectionListener(MainController aMwOuter, DefaultDockable theDockable) {
		outer = aMwOuter;
		dockable = theDockable;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final DocumentPanel dockable2 = DockUtil.findPanel(dockable);
		final ReportView page = dockable2.getDocument();
		// Only the document is checked: a panel without one sends nothing, but findPanel must
		// return a panel.
		if (page != null) {
			final ArrayValue se = new ArrayValue(new ReportView[] { page });
			outer.eventBus.dispatchAll(se);
		}

	}

}
