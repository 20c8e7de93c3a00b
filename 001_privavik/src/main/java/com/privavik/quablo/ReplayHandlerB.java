package com.privavik.quablo;

final class ReplayHandlerB extends ViewEventDispatcher<FileSourceOptions> {
	@Override
	public void visit(ViewEventListener listener, FileSourceOptions options) {
		listener.handle(options);
	}
}
