package com.privavik.quablo;

final class SelectionListener4 extends NullEventVisitor {
	final PageToolBar toolBar;

	private SelectionListener4(PageToolBar pageToolBar) {
		toolBar = pageToolBar;
	}

	@Override
	public void handle(TextFilterSpec documentsLoaded) {
		toolBar.setControlsEnabled(false);
	}

	@Override
	public void handle(CompletionEvent notifyEvent) {
		if (toolBar.controller.isReady())
			toolBar.setControlsEnabled(true);
	}

	SelectionListener4(PageToolBar pageToolBar, SelectionListener4 unused) {
		this(pageToolBar);
	}
}
