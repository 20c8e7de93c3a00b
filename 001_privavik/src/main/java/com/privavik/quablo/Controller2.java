/*
 * Routes events to one listener per event family; the listeners are created in the constructor and
 * never changed afterwards. addListener and removeListener look up the listener for a
 * ModelProvider's getModel() family and report the provider to it as a layout added or removed.
 * dispatchAll delivers each TypedValue in turn, synchronously, to the listener for its getKind()
 * family. postAll delivers nothing itself: it wraps the batch in an EventRunnable and passes it to
 * the Controller's execute. A family with no entry, such as DOCUMENTS_PROCESSING_EVENT, is skipped
 * without error.
 */
package com.privavik.quablo;

import java.util.HashMap;
import java.util.Map;

public final class Controller2 {
	public static boolean verbose;
	private final Controller eventQueue;
	private final Map<EventType, ViewListener<?, ?>> handlers;

	public Controller2(Controller uiAppdispatcher) {
		this.eventQueue = uiAppdispatcher;
		handlers = new HashMap<EventType, ViewListener<?, ?>>();
		handlers.put(EventType.DOCUMENT_CORPUS_EVENT,		new VisitorRegistry2());
		handlers.put(EventType.PDF_DOCUMENT_EVENT,			new WriterDispatcher());
		handlers.put(EventType.APPLICATION_EVENT,			new VisitorRegistry());
		handlers.put(EventType.APPLICATION_ERROR_EVENT,		new QueryDispatcher());
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void addListener(ModelProvider event) {
		EventType eventType = event.getModel();
		ViewListener listener = handlers.get(eventType);
		if (listener != null)
			listener.onLayoutAdded(event);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void dispatchAll(TypedValue<?>... events) {
		for (TypedValue<?> e : events) {
			EventType eventType = e.getKind();
			ViewListener listener = handlers.get(eventType);
			if (listener != null)
				listener.onElementChanged(e);
		}
	}

	public void postAll(TypedValue<?>... notifications) {
		eventQueue.execute(new EventRunnable(this, notifications));
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void removeListener(ModelProvider event) {
		EventType eventType = event.getModel();
		ViewListener listener = handlers.get(eventType);
		if (listener != null)
			listener.onLayoutRemoved(event);
	}
}
