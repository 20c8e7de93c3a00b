/*
 * Dispatches a BooleanEvent2 by passing it to the listener's matching handle overload.
 */
package com.privavik.quablo;

final class BooleanEventHandler extends ListenerListVisitor<BooleanEvent2>
{
	@Override
	public void dispatch(ViewEventListener listener, BooleanEvent2 item)
	{
		listener.handle(item);
	}
}
