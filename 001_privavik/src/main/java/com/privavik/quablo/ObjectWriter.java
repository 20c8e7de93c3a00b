/*
 * Dispatches a BooleanValue2 event to an EventDispatcher through its matching handle overload.
 */
package com.privavik.quablo;

final class ObjectWriter extends EventDispatcher3<BooleanValue2> {

	@Override
	public void dispatch(
			final EventDispatcher handler,
			final BooleanValue2 e) {
		handler.handle(e);
	}

}
