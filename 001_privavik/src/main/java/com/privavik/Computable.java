/*
 * A single method that turns a key into a value and may block until interrupted.
 */
package com.privavik;

public interface Computable<K, V> {
    V compute(K k) throws InterruptedException;
}
