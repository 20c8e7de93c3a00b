/*
 * Event visitor that clears the dock panel whenever a BooleanEvent2 or ItemsFlagEvent arrives;
 * other events go to the base visitor's handlers.
 */
package com.privavik.quablo;

class RefreshListener9 extends EmptyEventVisitor {
	final DockPanel panel;

	private RefreshListener9(DockPanel dockPanel) {
		panel = dockPanel;
	}

	@Override
	public void handle(BooleanEvent2 documentsLoaded) {
		panel.clearContent();
	}

	@Override
	public void handle(ItemsFlagEvent setPrintingMark) {
		panel.clearContent();
	}

	/**
	 * The second argument is ignored; this constructor only delegates to the private one.
	 */
	RefreshListener9(DockPanel dockPanel, RefreshListener9 unused) {
		this(dockPanel);
	}
}
