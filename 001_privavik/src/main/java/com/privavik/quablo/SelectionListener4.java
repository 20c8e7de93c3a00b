/*
 * Toolbar listener that disables the controls on a TextFilterSpec event and enables them again on
 * a CompletionEvent, but only once the toolbar's controller reports it is loaded.
 */
package com.privavik.quablo;

final class SelectionListener4 extends NullEventVisitor {
	final MenuOwner toolBar;

	private SelectionListener4(MenuOwner pageToolBar) {
		toolBar = pageToolBar;
	}

	@Override
	public void handle(TextFilterSpec documentsLoaded) {
		toolBar.setControlsEnabled(false);
	}

	@Override
	public void handle(CompletionEvent notifyEvent) {
		// If nothing is loaded yet, completion leaves the controls disabled.
		if (toolBar.controller.isLoaded())
			toolBar.setControlsEnabled(true);
	}

	SelectionListener4(MenuOwner pageToolBar, SelectionListener4 unused) {
		this(pageToolBar);
	}
}
