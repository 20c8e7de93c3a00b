/*
 * Caches computed values per key in a concurrent map. A missing value is computed through the
 * supplied Computable, and when two threads race on the same key, the value stored first wins.
 * Every lookup increments the inherited count field and every miss increments misses, so getLimit
 * reports lookups answered from the map and getTotal reports computations.
 */
package com.privavik;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.apache.commons.collections15.Predicate;

final class DefaultKeyedCache<K, V> extends ComputingCache2<K, V> implements KeyedCache<K, V> {
    private final ConcurrentMap<K, V> entries;
    private int misses;

    @Override
    public V compute(K key, Computable<K, V> computable) throws InterruptedException {
        ++this.count;
        V value = this.entries.get(key);
        if (value == null) {
            ++this.misses;
            value = computable.compute(key);
            // putIfAbsent keeps whichever value reached the map first. A value computed by the
            // losing thread is discarded, and the stored one is returned instead.
            V previous = this.entries.putIfAbsent(key, value);
            if (previous != null) {
                value = previous;
            }
        }

        return value;
    }

    @Override
    public int getLimit() {
        // Lookups minus misses. Example: 10 compute calls with 3 misses gives 7.
        return this.count - this.misses;
    }

    @Override
    public void remove(K key) {
        this.entries.remove(key);
    }

    @Override
    public void clear() {
        this.entries.clear();
    }

    @Override
    public void removeIf(Predicate<? super K> predicate) {
        this.removeMatching(predicate, this.entries);
    }

    @Override
    public int getTotal() {
        return this.misses;
    }

    @Override
    public String toString() {
        return MapFormatter.formatMap(this.entries, this);
    }

    DefaultKeyedCache(Computable<K, V> computable) {
        this.entries = new ConcurrentHashMap<>();
        this.setComputable(computable);
        this.misses = 0;
    }

    DefaultKeyedCache() {
        this.entries = new ConcurrentHashMap<>();
    }

}
