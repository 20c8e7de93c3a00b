/*
 * Application event carrying a Boolean value, optionally tagged with an id string.
 */
package com.privavik.quablo;

/**
 * The Class BooleanResult.
 */
public final class BooleanResult extends ApplicationEvent<Boolean> {
	public BooleanResult(Boolean value) {
		super(value);
	}
	
	public BooleanResult(Boolean value, String id) {
		super(value, id);
	}
}
