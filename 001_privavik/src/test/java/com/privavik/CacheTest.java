/*
 * Tests the caches and stages built by MapFactory with a computation that returns a key's length
 * and counts each call in computed. This lets every test check how often a value was really
 * computed. JUnit creates a new instance for each test method, so each test starts with its
 * counter at zero.
 */
package com.privavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class CacheTest {

    private final AtomicInteger computed = new AtomicInteger();
    private final Computable<String, Integer> length = key -> {
        computed.incrementAndGet();
        return key.length();
    };

    @Test
    void cacheComputesEachKeyOnceUntilEvicted() {
        KeyedCache<String, Integer> cache = MapFactory.createCache(length);
        assertEquals(5, cache.get("table"));
        assertEquals(5, cache.get("table"));
        assertEquals(4, cache.get("cell"));
        // The second get of "table" did not compute again: two distinct keys gave two
        // computations.
        assertEquals(2, computed.get());
        assertEquals(1, cache.getLimit());

        cache.remove("table");
        assertEquals(5, cache.get("table"));
        cache.clear();
        assertEquals(4, cache.get("cell"));
        // Both remove and clear forced one new computation each, raising the count from 2 to 4.
        assertEquals(4, computed.get());
    }

    @Test
    void singleComputationCacheRefusesAKeyThatNeedsItself() {
        KeyedCache<String, Integer> cache = MapFactory.create(length,
                Collectibility.SINGLE_COMPUTATION, Collectibility.COLLECTIBLE);
        assertEquals(3, cache.get("row"));
        assertEquals(3, cache.get("row"));
        assertEquals(1, computed.get());

        // The new computation calls get for its own key. The nested call meets a key that is still
        // being computed, and the cache throws IllegalStateException instead of recursing.
        cache.setComputable(key -> cache.get(key) + 1);
        assertThrows(IllegalStateException.class, () -> cache.get("loop"));
    }

    @Test
    void invalidCollectibilityIsRefused() {
        // SINGLE_COMPUTATION combined with NON_COLLECTIBLE is refused when the cache is created.
        assertThrows(IllegalArgumentException.class, () -> MapFactory.create(length,
                Collectibility.SINGLE_COMPUTATION, Collectibility.NON_COLLECTIBLE));
    }

    @Test
    void stageComputesOnceOnFirstRead() {
        Stage<Integer> stage = MapFactory.createStage(() -> length.compute("column"));
        // The stage computes lazily. peekValue is null before the first getValue2, and the count
        // stays at 1 after two reads.
        assertNull(stage.peekValue());
        assertEquals(6, stage.getValue2());
        assertEquals(6, stage.getValue2());
        assertEquals(1, computed.get());
    }
}
