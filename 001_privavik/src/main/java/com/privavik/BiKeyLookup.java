package com.privavik;

public interface BiKeyLookup<K1, K2, V> {
	/**
	 * Compute a value based on two keys.
	 */
	V lookup(K1 key1, K2 key2);
}
