/*
 * The first get on each thread creates a fresh empty HashMap for that thread alone.
 */
package com.privavik;

import java.util.HashMap;
import java.util.Map;

/**
 * A map for each thread.
 */
final class MapThreadLocal<K, V> extends ThreadLocal<Map<K, V>> {
	@Override
	protected Map<K, V> initialValue() {
		return new HashMap<K, V>();
	}
}
