/*
 * Cache that sends every operation to a KeyedCache owned by the calling thread, obtained from a
 * ComputableThreadLocal built around the same delegate. Threads never see each other's entries,
 * and remove, clear, removeIf, getLimit and getTotal act only on the current thread's cache.
 */
package com.privavik;

import org.apache.commons.collections15.Predicate;

final class ThreadLocalWrapper<K, V> extends ComputingCache2<K, V> {
    ThreadLocalWrapper(final Computable<K, V> delegate) {
        setComputable(delegate);
        perThread = new ComputableThreadLocal<K, V>(this, delegate);
    }

    @Override
    public V compute(K key, Computable<K, V> computable) throws InterruptedException {
        return perThread.get().compute(key, computable);
    }

    @Override
    public int getLimit() {
        return perThread.get().getLimit();
    }

    @Override
    public void remove(K key) {
        perThread.get().remove(key);
    }

    @Override
    public void clear() {
        perThread.get().clear();
    }

    @Override
    public void removeIf(Predicate<? super K> predicate) {
        perThread.get().removeIf(predicate);
    }

    @Override
    public int getTotal() {
        return perThread.get().getTotal();
    }

    private final ThreadLocal<KeyedCache<K, V>> perThread;
}
