package com.privavik.quablo;

/* package */final class HandlerRequestWriter extends ItemDispatcher<HandlerRequest> {
	@Override
	public void write(ChangeSource sink, HandlerRequest handler) {
		sink.unregisterHandler(handler);
	}
}
