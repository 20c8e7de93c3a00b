/*
 * Delivers a BatchResult to the given EventDispatcher through its handle overload.
 */
package com.privavik.quablo;

final class ReplayHandlerA extends EventDispatcher3<BatchResult> {
	@Override
	public void dispatch(EventDispatcher dispatcher, BatchResult result) {
		dispatcher.handle(result);
	}
}
