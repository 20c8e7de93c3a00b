/*
 * Routes a RotatedPageSpec event to the dispatcher's handle overload for that type.
 */
package com.privavik.quablo;

@SuppressWarnings("rawtypes")
final class StatusEventHandler extends EventDispatcher3<RotatedPageSpec> {

	@Override
	public void dispatch(EventDispatcher dp, RotatedPageSpec s) {
		dp.handle(s);
	}
	

}
