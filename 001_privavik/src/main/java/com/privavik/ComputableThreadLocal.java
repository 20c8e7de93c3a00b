/*
 * Gives each thread its own memoizing cache: the first get on a thread builds a SoftMemoCache
 * around the shared default Computable, and later gets on that thread reuse it.
 */
package com.privavik;

class ComputableThreadLocal<K, V> extends ThreadLocal<KeyedCache<K, V>> {
    final ThreadLocalWrapper wrapper;
    private final Computable<K, V> defaultComputable;

    ComputableThreadLocal(final ThreadLocalWrapper wrapper, final Computable<K, V> defaultComputable) {
        this.wrapper = wrapper;
        this.defaultComputable = defaultComputable;
    }

    @Override
    protected KeyedCache<K, V> initialValue() {
        return new SoftMemoCache<K, V>(defaultComputable);
    }
}
