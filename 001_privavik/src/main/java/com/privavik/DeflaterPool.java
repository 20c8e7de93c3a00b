/*
 * Keeps one reusable Deflater per thread in a thread-local soft reference, so the garbage
 * collector can reclaim an idle one when memory is short. acquire takes the thread's cached
 * deflater, sets its level and strategy, resets it and empties the slot, so it cannot be handed
 * out twice. release stores a deflater back for the next acquire on that thread. Only the two
 * static instances exist, one for each nowrap value.
 */
package com.privavik;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.zip.Deflater;

public final class DeflaterPool {
    private static final DeflaterPool[] INSTANCES = {new DeflaterPool(false), new DeflaterPool(true)};
    private final ThreadLocal<Reference<Deflater>> deflaters = new DeflaterThreadLocal(this);
    final boolean nowrap;

    public static DeflaterPool of(boolean nowrap) {
        return INSTANCES[nowrap ? 0 : 1];
    }

    static SoftReference<Deflater> softRef(Deflater deflater) {
        return new SoftReference<>(deflater);
    }

    private DeflaterPool(boolean nowrap) {
        
        this.nowrap = nowrap;
    }

    public Deflater acquire(int level, int strategy) {
        // The loop ends only when get() yields a live deflater; a cleared soft reference is
        // removed so that the next get() calls the thread local's initial value again.
        while (true) {
            Reference<Deflater> deflaterRef = this.deflaters.get();
            Deflater deflater = (Deflater) deflaterRef.get();
            if (deflater != null) {
                deflater.setLevel(level);
                deflater.setStrategy(strategy);
                // reset discards any input and output left from the deflater's previous use, so
                // the new stream starts empty.
                deflater.reset();
                this.deflaters.remove();
                return deflater;
            }
            this.deflaters.remove();
        }
    }

    public void release(Deflater deflater) {
        this.deflaters.set(softRef(deflater));
    }
}
