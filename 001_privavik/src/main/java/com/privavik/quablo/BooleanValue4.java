/*
 * Application event whose value is a single boolean, boxed when passed to ApplicationEvent.
 */
package com.privavik.quablo;

public final class BooleanValue4 extends ApplicationEvent<Boolean> {
	public BooleanValue4(final boolean value) {
		super(value);
	}
}
