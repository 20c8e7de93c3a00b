/*
 * Pairs a getter for a typed value with a getter for an ExtractionOption.
 */
package com.privavik.quablo;

public interface ValueSource<T> {
	T getValue();
	ExtractionOption getOption();
}
