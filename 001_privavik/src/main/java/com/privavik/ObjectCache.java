/*
 * Cache contract: get returns the value for a key, invalidate drops one entry, and clear drops
 * every entry.
 */
package com.privavik;

public interface ObjectCache<K, V> extends Computable<K, V>, Measurable2 {
    V get(K key);

    void invalidate(K key);

    void clear();
}
