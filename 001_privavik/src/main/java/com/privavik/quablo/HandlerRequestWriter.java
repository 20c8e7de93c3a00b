/*
 * Dispatches each ElementRequest by passing it to the ChangeSource's handle method.
 */
package com.privavik.quablo;

/* package */final class HandlerRequestWriter extends ItemDispatcher<ElementRequest> {
	@Override
	public void dispatch(ChangeSource sink, ElementRequest handler) {
		sink.handle(handler);
	}
}
