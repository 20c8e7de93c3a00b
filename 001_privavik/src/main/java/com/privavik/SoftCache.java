/*
 * Memoizes a Computable in a ConcurrentHashMap that is held only through a SoftReference, so the
 * garbage collector may drop every cached entry under memory pressure, after which getMap starts
 * an empty map. compute counts each call in count and each miss in misses, and clear drops the map
 * just as the collector would.
 */
package com.privavik;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

final class SoftCache<K, V> extends AbstractMapCache<K, V, ConcurrentMap<K, V>> {
    private final Computable<K, V> result;
    private Reference<ConcurrentMap<K, V>> mapRef = new SoftReference<>(null);

    SoftCache(Computable<K, V> computable) {
        this.result = computable;
    }

    @Override
    public V compute(K arg) throws InterruptedException {
        this.count++;
        ConcurrentMap<K, V> map = getMap();
        V v = map.get(arg);
        if (v == null) {
            this.misses++;
            v = this.result.compute(arg);
            // putIfAbsent keeps the first stored value when two threads compute the same key, and
            // both callers return it; a null result cannot be stored because ConcurrentHashMap
            // rejects null values.
            V ifAbsent = map.putIfAbsent(arg, v);
            if (ifAbsent != null) {
                v = ifAbsent;
            }
        }
        return v;
    }

    @Override
    public void clear() {
        this.mapRef.clear();
    }

    @Override
    protected ConcurrentMap<K, V> getMap() {
        ConcurrentMap<K, V> result = this.mapRef.get();
        // Covers the initial empty reference as well as one emptied by clear or by the collector.
        if (result == null) {
            result = new ConcurrentHashMap<>();
            this.mapRef = new SoftReference<>(result);
        }
        return result;
    }
}
