/*
 * Routes a TextFilterSpec event to the dispatcher's handle overload for that type.
 */
package com.privavik.quablo;

@SuppressWarnings("rawtypes")
final class InfoEventHandler extends EventDispatcher3<TextFilterSpec> {

	@Override
	public void dispatch(EventDispatcher dp, TextFilterSpec s) {
		dp.handle(s);
	}
	

}
