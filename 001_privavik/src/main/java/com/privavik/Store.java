/*
 * Abstracts key-value storage, where values are read, written and deleted by key.
 */
package com.privavik;

public interface Store<K, V> {
    V get(K k);

    void delete(K k);

    void put(K k, V v);
}
