/*
 * Dispatcher for ParameterEvents that hands each event to the subscriber's handle method.
 */
package com.privavik.quablo;

final class ResultDispatcher2 extends EventDispatcher3<ParameterEvent> {
	@Override
	public void dispatch(EventDispatcher d, ParameterEvent param) {
		d.handle(param);
	}

}
