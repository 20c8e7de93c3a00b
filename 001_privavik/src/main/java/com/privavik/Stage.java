/*
 * Adds two value getters, advance and isDone to Measurable2.
 */
package com.privavik;

public interface Stage<V> extends Measurable2 {
	V getValue2();

	V peekValue();

	void advance();

	boolean isDone();
}
