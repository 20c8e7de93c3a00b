package com.privavik;

/**
 * A cache whose values can be loaded on demand through a loader.
 *
 * @param <K> the key type
 * @param <V> the value type
 * @param <C> the context type passed to loaders
 */
public interface Cache<K, V, C>
    extends VarargLoader<K, V, C>, Measurable2 {

    /**
     * Attempts to load the entry from the cache.  If not present, it uses the loader to load the result.  Can be used to prime
     * caches.
     *
     * @param key    The key of the value to load.
     * @param loader Will be used to load the value if not already present.
     * @return The value that was found in the cache or was loaded from the VarargLoader.
     */
    V computeIfAbsent(K key, VarargLoader<K, V, C> loader, C... context)
        throws InterruptedException;

    /**
     * Fetches the value from the cache if present, returning null if not present.
     *
     * @param key The key to fetch.
     * @return The value that was found in the cache or null.
     */
    V fetch(K key, C... context);

    /**
     * Attempts to load the value if it is missing, using the given loader.
     *
     * @param key    The key of the value to load.
     * @param loader The loader to use to load the value if the key is not already present.
     * @return The value that was found in the cache or was loaded from the VarargLoader.
     */
    V fetchWith(K key, VarargLoader<K, V, C> loader, C... context);

    /**
     * Removes a key from the cache.
     *
     * @param key The key to remove.
     */
    void remove(K key);

    /**
     * Clears the entire cache.
     */
    void clearAll();

    /**
     * Sets a listener to be informed when a value is loaded.
     *
     * @param listener The listener to notify.
     */
    void addListener(VarargLoader<K, V, C> listener);
}
