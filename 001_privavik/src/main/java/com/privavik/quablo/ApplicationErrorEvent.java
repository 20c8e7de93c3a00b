/*
 * Base for events that carry a value of type T and always report the APPLICATION_ERROR_EVENT kind,
 * passing the value and optional string straight to NamedValue2.
 */
package com.privavik.quablo;

public abstract class ApplicationErrorEvent<T> extends NamedValue2<T> {
	public ApplicationErrorEvent(T value) {
		super(value);
	}

	public ApplicationErrorEvent(T value, String string) {
		super(value, string);
	}

	@Override
	public EventType getKind() {
		return EventType.APPLICATION_ERROR_EVENT;
	}

}
