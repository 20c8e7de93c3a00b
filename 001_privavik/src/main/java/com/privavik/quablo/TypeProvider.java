/*
 * Supplies an element layout kind together with a primary and a secondary GridPoint.
 */
package com.privavik.quablo;

public abstract interface TypeProvider {
	public abstract ElementKind getLayout();

	public abstract GridPoint getPrimaryType();

	public abstract GridPoint getSecondaryType();
}
