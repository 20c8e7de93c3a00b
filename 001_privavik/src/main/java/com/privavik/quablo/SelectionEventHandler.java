package com.privavik.quablo;

final class SelectionEventHandler extends ListItemProcessor<SelectionEvent>
{
	@Override
	public void process(ActionHandler2 processor, SelectionEvent item)
	{
		processor.handle(item);
	}
}
