/*
 * Delivers FileSourceOptions to the given ViewEventListener through its handle overload.
 */
package com.privavik.quablo;

final class ReplayHandlerB extends ListenerListVisitor<FileSourceOptions> {
	@Override
	public void dispatch(ViewEventListener listener, FileSourceOptions options) {
		listener.handle(options);
	}
}
