/*
 * Delivers an IndexedEvent to the given ActionHandler2 through its handle overload.
 */
package com.privavik.quablo;

final class ReplayHandlerC extends ListItemProcessor<IndexedEvent> {
	@Override
	public void dispatch(ActionHandler2 handler, IndexedEvent event) {
		handler.handle(event);
	}
}
