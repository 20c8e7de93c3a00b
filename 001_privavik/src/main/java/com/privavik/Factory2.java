/*
 * Fills an array supplied by the caller instead of returning new results.
 */
package com.privavik;

public interface Factory2<T> {

	void populate (final T[] results);
}
