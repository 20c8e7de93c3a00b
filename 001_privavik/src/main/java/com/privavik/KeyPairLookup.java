/*
 * Returns a value looked up by two keys of independent types.
 */
package com.privavik;

public interface KeyPairLookup<K1, K2, V> {
    V lookup(K1 first, K2 second);
}
