/*
 * Routes a CompletionEvent to the recipient's handle overload for that event type.
 */
package com.privavik.quablo;

final class CompletionDispatcher extends EventDispatcher3<CompletionEvent> {

	@Override
	public void dispatch(EventDispatcher anEventRecipient, CompletionEvent anEvent) {
		anEventRecipient.handle(anEvent);
	}

}
