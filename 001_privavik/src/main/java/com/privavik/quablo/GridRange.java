/*
 * Abstract BaseShape that only forwards its two GridPoint corners to the parent constructor.
 */
package com.privavik.quablo;

/**
 * Base of the page elements made of other elements.
 */
public abstract class GridRange extends BaseShape {
	public static boolean flag;

	protected GridRange(final GridPoint start, final GridPoint end) {
		super(start, end);
	}
}
