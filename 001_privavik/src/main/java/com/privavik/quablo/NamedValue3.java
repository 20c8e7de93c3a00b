/*
 * Holder for one name, fixed at construction and read through getName.
 */
package com.privavik.quablo;

public final class NamedValue3 {
	
	private final String name;

	public NamedValue3(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
