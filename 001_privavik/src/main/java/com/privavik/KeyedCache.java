package com.privavik;

import org.apache.commons.collections15.Predicate;

/**
 * a cache of values computed by key
 * 
 * @param <K>
 *            keys
 * @param <V>
 *            values
 */
public interface KeyedCache<K, V> extends Computable<K, V>, Measurable2 {
    V compute(K key, Computable<K, V> computable) throws InterruptedException;

    V get(K key);
    
    V putIfAbsent(K key, Computable<K, V> computable);
    
    void remove(K key);
    
    void clear();
    
    void removeIf(Predicate<? super K> predicate);
    
    void setComputable(Computable<K, V> newComputable);
}
