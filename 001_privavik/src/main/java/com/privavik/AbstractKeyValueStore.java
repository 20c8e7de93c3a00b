package com.privavik;

/**
 * Base class for {@link ObjectCache}s that extends {@link AbstractMeasurable}.
 */
public abstract class AbstractKeyValueStore<K, V> extends AbstractMeasurable implements ObjectCache<K, V> {
}
