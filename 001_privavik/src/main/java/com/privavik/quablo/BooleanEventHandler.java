package com.privavik.quablo;

final class BooleanEventHandler extends ViewEventVisitor<BooleanEvent2>
{
	@Override
	public void visit(ViewEventListener listener, BooleanEvent2 item)
	{
		listener.handleBooleanEvent(item);
	}
}
