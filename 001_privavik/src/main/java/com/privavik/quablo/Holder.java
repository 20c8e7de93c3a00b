/*
 * Mutable single-value box with a getter and setter, plus a global static debugMode flag.
 */
package com.privavik.quablo;

public class Holder<T> {
	private T value;
	public static boolean debugMode;

	public T getValue() {
		return value;
	}

	public void setValue(T value) {
		this.value = value;
	}
}
