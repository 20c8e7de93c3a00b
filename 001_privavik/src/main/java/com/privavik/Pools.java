package com.privavik;

public final class Pools {
    public static final int DEFAULT_CAPACITY = 64;

    private Pools() { }

    /**
     * creates a default-sized instance of pool
     */
    public static <T> BatchConsumer<T> create(final Class<T> componentType, final Factory2<T> factory) {
        return create(componentType, factory, DEFAULT_CAPACITY);
    }
    
    /**
     * creates an instance of a pool with the given initial capacity
     */
    public static <T> BatchConsumer<T> create(final Class<T> componentType, final Factory2<T> factory, final int initialCapacity) {
        return new BatchBuffer<T>(componentType, factory, initialCapacity);
    }
    
    /**
     * creates an instance of a pool with the given initial capacity
     */
    public static <T> BatchConsumer<T> create(final Class<T> componentType, final Factory2<T> factory, final int initialCapacity, final Runnable onFlush) {
        return new BatchBuffer<T>(componentType, factory, initialCapacity, onFlush);
    }
    
}
