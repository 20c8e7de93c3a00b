package com.privavik.quablo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * dispatcher class for query events
 */
public class QueryDispatcher extends AbstractEventDispatcher<ApplicationErrorEvent<?>, ChangeSource>
{
	/** item dispatchers by error class */
	private final Map<Class<? extends TypedValue<?>>, ItemDispatcher<?>> handlers;

	/**
	 * initializes the dispatcher
	 */
	public QueryDispatcher()
	{
		handlers = new HashMap<>();
		handlers.put(ProcessingException.class, new ProcessingExceptionDispatcher());
		handlers.put(ElementRequest.class, new HandlerRequestWriter());
	}

	/**
	 * dispatches an event
	 *
	 * @param value the value
	 */
	@Override
	public void dispatch(ApplicationErrorEvent<?> value)
	{
		((ItemDispatcher) handlers.get(value.getClass())).dispatch((ApplicationErrorEvent) value, (List) getLayouts());
	}
}
