/*
 * Static helpers that treat null as a value: two nulls are equal, and null hashes to 0.
 */
package com.privavik;

/**
 * Null-safe equality and hash.
 */
final class EqualityUtils {
	static boolean equal(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	static int hash(Object o) {
		return o == null ? 0 : o.hashCode();
	}

	private EqualityUtils() {
	}
}
