/*
 * Base for application-level events that carry a typed value, with or without a name, and always
 * report their kind as APPLICATION_EVENT.
 */
package com.privavik.quablo;

public abstract class ApplicationEvent<T> extends NamedValue2<T> {
	public static int instanceCount;

	public ApplicationEvent(T value) {
		super(value);
	}

	public ApplicationEvent(T value, String name) {
		super(value, name);
	}

	@Override
	public EventType getKind() {
		return EventType.APPLICATION_EVENT;
	}
}
