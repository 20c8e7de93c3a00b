/*
 * Weak reference that can serve as a hash key. It records the referent's hash when created, so
 * hashCode stays the same after the referent is collected. equals compares the referents of two
 * KeyRefs, and the queue passed in receives the reference once the referent is cleared.
 */
package com.privavik;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

final class HashWeakReference<E> extends WeakReference<E> implements KeyRef<E> {
    private final int hash;

    private HashWeakReference(E referent, ReferenceQueue<E> queue) {
        super(referent, queue);
        // The referent must be non-null; its hash is taken once, here, and never recomputed.
        this.hash = referent.hashCode();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else {
            KeyRef that;
            if (o instanceof KeyRef) {
                that = (KeyRef) o;
                // If this referent is cleared, another KeyRef matches only when its referent is
                // cleared too; otherwise the two referents are compared with equals.
                if (this.get() == null) {
                    if (that.get() != null) {
                        return false;
                    }
                } else if (!this.get().equals(that.get())) {
                    return false;
                }
            }

            return true;
        }
    }

    public int hashCode() {
        // Returns the stored hash, so the reference stays in the same hash bucket after its
        // referent is cleared.
        return this.hash;
    }

    /**
     * The extra argument is ignored; the referent is cast unchecked to E.
     */
    HashWeakReference(Object referent, ReferenceQueue queue, HashWeakReference unused) {
        this((E) referent, queue);
    }
}
