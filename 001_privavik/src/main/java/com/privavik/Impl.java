/*
 * Lookup that is never ready and returns a new NullLog per category.
 */
package com.privavik;

final class Impl implements Lookup {
	Impl() {
	}

	@Override
	public boolean isReady() {
		return false;
	}

	@Override
	public Reporter lookup(String category) {
		return new NullLog(category);
	}
}
