/*
 * Tests the caches and stage built by MapFactory and a bounded blocking queue, with fresh objects
 * in each test. A shared Computable counts its calls, so the asserts on that count show whether a
 * stored value was reused or computed again. The threaded tests use latches, and poll thread
 * states, to force one order: the first thread blocks inside a computation, the second queues
 * behind it, and only then is the first released.
 */
package com.privavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

class CacheTest {

    /**
     * JUnit creates a new instance of the test class for each test method, so this counter starts
     * at zero in every test.
     */
    private final AtomicInteger computed = new AtomicInteger();
    /**
     * Returns the key's length and counts the call. For example, "table" gives 5 and raises the
     * count by one.
     */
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
        // There are two computations: "table" once, because its second get is answered from the
        // cache, and "cell" once.
        assertEquals(2, computed.get());
        assertEquals(1, cache.getLimit());

        // Removing "table" makes its next get compute again, which gives a count of 3. After
        // clear, "cell" is computed again too, which gives a count of 4.
        cache.remove("table");
        assertEquals(5, cache.get("table"));
        cache.clear();
        assertEquals(4, cache.get("cell"));
        assertEquals(4, computed.get());
    }

    @Test
    void singleComputationCacheRefusesAKeyThatNeedsItself() {
        KeyedCache<String, Integer> cache = MapFactory.create(length,
                Collectibility.SINGLE_COMPUTATION, Collectibility.COLLECTIBLE);
        assertEquals(3, cache.get("row"));
        assertEquals(3, cache.get("row"));
        assertEquals(1, computed.get());

        // The new computable asks the same cache for the same key, so computing "loop" needs
        // "loop" itself. The test expects an IllegalStateException here, not endless recursion or
        // a hang.
        cache.setComputable(key -> cache.get(key) + 1);
        assertThrows(IllegalStateException.class, () -> cache.get("loop"));
    }

    @Test
    void invalidCollectibilityIsRefused() {
        // The test expects this pairing to be refused when the cache is created, before any get.
        assertThrows(IllegalArgumentException.class, () -> MapFactory.create(length,
                Collectibility.SINGLE_COMPUTATION, Collectibility.NON_COLLECTIBLE));
    }

    @Test
    void stageComputesOnceOnFirstRead() {
        Stage<Integer> stage = MapFactory.createStage(() -> length.compute("column"));
        // A null peek before the first read shows that the stage has not yet computed anything.
        assertNull(stage.peekValue());
        assertEquals(6, stage.getValue2());
        assertEquals(6, stage.getValue2());
        // "column" has length 6 and is computed once, although it is read twice.
        assertEquals(1, computed.get());
    }

    @Test
    void secondThreadWaitsForTheValueTheFirstIsComputing() throws Exception {
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch finish = new CountDownLatch(1);
        // The computation signals that it has started and then blocks until the test releases it,
        // so "page" stays in progress.
        KeyedCache<String, Integer> cache = MapFactory.create(key -> {
            started.countDown();
            finish.await();
            return key.length();
        }, Collectibility.SINGLE_COMPUTATION, Collectibility.COLLECTIBLE);
        Thread first = new Thread(() -> cache.get("page"));
        first.start();
        // This waits until the first thread is inside the computation, so the second get finds the
        // key already being computed.
        started.await();
        // This holds either the value the second thread got or the exception it caught.
        AtomicReference<Object> second = new AtomicReference<>();
        Thread waiting = new Thread(() -> {
            try {
                second.set(cache.get("page"));
            } catch (RuntimeException e) {
                second.set(e);
            }
        });
        waiting.start();
        // The loop polls until the second thread is parked, or has died. This makes the release
        // below come only after that thread has queued behind the first computation.
        while (waiting.getState() != Thread.State.WAITING && waiting.isAlive()) {
            Thread.sleep(10);
        }
        // Once the first computation finishes, the waiting thread should get its result, 4 (the
        // length of "page").
        finish.countDown();
        waiting.join(5000);
        first.join(5000);
        assertEquals(4, second.get());
    }

    @Test
    void aProducerWaitingOnAFullQueueGoesOnWhenTheQueueIsDrained() throws Exception {
        // The capacity is 1, so after "first" is put, the producer's put blocks.
        BoundedBlockingQueue<String> queue = new BoundedBlockingQueue<>(1);
        queue.put("first");
        Thread producer = new Thread(() -> {
            try {
                queue.put("second");
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        producer.start();
        while (producer.getState() != Thread.State.WAITING && producer.isAlive()) {
            Thread.sleep(10);
        }
        List<String> drained = new ArrayList<>();
        // Draining takes only "first" and frees the slot, so the producer's "second" goes in
        // afterwards and is what poll returns.
        queue.drainTo(drained);
        producer.join(5000);
        // A join with a timeout does not fail by itself, so this check catches a producer that is
        // still blocked.
        assertFalse(producer.isAlive());
        assertEquals(List.of("first"), drained);
        assertEquals("second", queue.poll());
    }
}
