/*
 * Forwards a BooleanValue event to the dispatcher's handle overload for that type.
 */
package com.privavik.quablo;

final class CrDispatch extends EventDispatcher3<BooleanValue> {

	@Override
	public void dispatch(EventDispatcher dispatcher, BooleanValue event) {
		dispatcher.handle(event);
	}
}
