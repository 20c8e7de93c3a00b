/*
 * Memoizing cache whose map is held through a SoftReference, so the garbage collector may drop all
 * entries under memory pressure; currentMap then starts a fresh empty map. compute returns the
 * stored value for a key, or computes and stores one, counting calls and misses.
 */
package com.privavik;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.apache.commons.collections15.Predicate;

final class SoftCache4<K, V> extends ComputingCache2<K, V> implements KeyedCache<K, V> {
  private Reference<ConcurrentMap<K, V>> map;

  private int misses;


  SoftCache4() {
    map = new SoftReference<>(null);
  }


  SoftCache4(final Computable<K, V> work) {
    this();
    setComputable(work);
    misses = 0;
  }



  @Override
  public V compute(final K key, final Computable<K, V> asynch) throws InterruptedException {
    // count goes up on every call and misses only on a miss, so getLimit, which is count minus
    // misses, gives the number of hits.
    count++;
    final ConcurrentMap<K, V> map = currentMap();
    V value = map.get(key);
    if (value == null) {
      misses++;
      value = asynch.compute(key);
      // If another thread stored a value first, that one is returned and the freshly computed
      // value is discarded; the miss is still counted.
      final V otherValue = map.putIfAbsent(key, value);
      if (otherValue != null) {
        value = otherValue;
      }
    }
    return value;
  }


  @Override
  public int getLimit() {
    return count - misses;
  }


  @Override
  public void remove(final K key) {
    currentMap().remove(key);
  }

  @Override
  public void clear() {
    // Clears the reference, not the map itself, so the next currentMap call replaces it with an
    // empty map.
    map.clear();
  }

  @Override
  public void removeIf(final Predicate<? super K> predicate) {
    removeMatching(predicate, currentMap());
  }


  @Override
  public int getTotal() {
    return misses;
  }


  @Override
  public String toString() {
    return MapFormatter.formatMap(currentMap(), this);
  }

  private ConcurrentMap<K, V> currentMap() {
    ConcurrentMap<K, V> m = map.get();
    if (m == null) {
      m = new ConcurrentHashMap<>();
      map = new SoftReference<>(m);
    }
    return m;
  }
}
