/*
 * Forwards an IntegerValue event to the dispatcher's handle overload for that type.
 */
package com.privavik.quablo;

final class CsDispatch extends EventDispatcher3<IntegerValue> {

	@Override
	public void dispatch(EventDispatcher dispatcher, IntegerValue event) {
		dispatcher.handle(event);
	}
}
