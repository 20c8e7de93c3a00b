package com.privavik.quablo;

final class ObjectValueWriter extends ViewEventVisitor<ViewEvent> {

	@Override
	public void visit(final ViewEventListener handler,
			final ViewEvent e) {
		handler.handleEvent(e);
	}

}
