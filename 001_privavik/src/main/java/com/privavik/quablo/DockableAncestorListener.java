/*
 * When the watched component gains an ancestor, dispatches a DockEvent carrying the document, the
 * parent panel (passed twice) and the dockable. It then queues a FocusRequester; moves and
 * removals are ignored.
 */
package com.privavik.quablo;

import bibliothek.gui.Dockable;

import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

final class DockableAncestorListener implements AncestorListener{
	private final Dockable dockable;
	final DocumentPanel parent;
	private final ReportView document;
	private final Controller2 handler;

	DockableAncestorListener(Dockable dockable_6, ReportView pdfDocument, DocumentPanel host_6,
	    Controller2 dispatcher) {
		dockable = dockable_6;
		document = pdfDocument;
		parent = host_6;
		handler = dispatcher;
	}

	@Override
	public void ancestorAdded(AncestorEvent event) {
		handler.dispatchAll(new DockEvent(document, parent, parent, dockable));
		// invokeLater makes the focus request run after the current event has finished on the
		// Swing event thread.
		SwingUtilities.invokeLater(new FocusRequester(this));
	}

	@Override
	public void ancestorMoved(AncestorEvent event) {
		// do nothing
	}

	@Override
	public void ancestorRemoved(AncestorEvent event) {
		// do nothing
	}
}
