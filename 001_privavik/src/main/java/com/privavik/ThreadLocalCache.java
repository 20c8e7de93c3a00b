/*
 * Key-value store with one map per thread: each operation goes to the current thread's map from
 * MapThreadLocal, so entries put on one thread are not seen by others.
 */
package com.privavik;

import java.util.Map;

final class ThreadLocalCache<K, V> implements Store<K, V> {
  @Override
  public V get(final K index) {
    return store.get().get(index);
  }

  @Override
  public void put(final K associated, final V key) {
    store.get().put(associated, key);
  }

  @Override
  public void delete(final K index) {
    store.get().remove(index);
  }

  private final ThreadLocal<Map<K, V>> store = new MapThreadLocal<K, V>();
}
