/*
 * Loads a whole map for one key; a loader may block and reports interruption through
 * InterruptedException.
 */
package com.privavik;

import java.util.Map;

public interface MapLoader<K, V> {
    Map<K, V> loadMap(K key) throws InterruptedException;
}
