package com.privavik.quablo;

final class RequestMessageVisitor extends EventDispatcher3<RequestMessage> {

	@Override
	public void visit(final EventDispatcher input, final RequestMessage source) {
		input.handleRequestMessage(source);
	}

}
