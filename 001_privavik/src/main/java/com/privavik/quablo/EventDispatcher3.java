/*
 * Delivers an event to a list of subscribers, with an optional SharedCounterLock that can hold
 * delivery back: filter-spec events must acquire it and completion events must release it before
 * subscribers see them. Subclasses supply the per-subscriber dispatch.
 */
package com.privavik.quablo;

import java.util.List;

public abstract class EventDispatcher3<E extends ApplicationEvent<?>>
		implements RelationListener<E, EventDispatcher> {
	private SharedCounterLock filter;

	@Override
	public final void dispatch(E event, List<EventDispatcher> subscribers) {
		boolean clear = true;
		// With no filter set, clear stays true and every event is delivered.
		if (event instanceof TextFilterSpec && filter != null) {
			clear = filter.acquire();
		}
		// Checked after the acquire branch, so an event that is both types ends up gated by the
		// release result.
		if (event instanceof CompletionEvent && filter != null) {
			clear = filter.release();
		}
		if (clear) {

			// Subscribers get the event in list order through the subclass's two-argument
			// dispatch.
			for (EventDispatcher subscriber : subscribers) {
				dispatch(subscriber, event);
			}
		}
	}

	public final void setFilter(SharedCounterLock filter) {
		this.filter = filter;
	}

}
