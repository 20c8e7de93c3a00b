/*
 * Visitor that passes each RequestMessage to the dispatcher's handle method.
 */
package com.privavik.quablo;

final class RequestMessageVisitor extends EventDispatcher3<RequestMessage> {

	@Override
	public void dispatch(final EventDispatcher input, final RequestMessage source) {
		input.handle(source);
	}

}
