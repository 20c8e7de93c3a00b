package com.privavik.quablo;

final class SelectionEventHandler extends ListItemProcessor<ContextSourceEvent>
{
	@Override
	public void dispatch(ActionHandler2 processor, ContextSourceEvent item)
	{
		processor.handle(item);
	}
}
