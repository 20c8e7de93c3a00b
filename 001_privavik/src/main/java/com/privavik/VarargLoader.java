/*
 * Fetches a value for a key with any number of extra context arguments; it may block and reports
 * interruption through InterruptedException.
 */
package com.privavik;

public interface VarargLoader<K, V, C> {
    V fetchWith(K key, C... context) throws InterruptedException;
}
