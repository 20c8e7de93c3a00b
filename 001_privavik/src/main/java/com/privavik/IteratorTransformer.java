/*
 * Transformer that maps each Iterable to a fresh iterator from it; the raw Object overload casts
 * its input, so a non-Iterable argument fails with ClassCastException.
 */
package com.privavik;

import java.util.Iterator;

import org.apache.commons.collections15.Transformer;

class IteratorTransformer implements Transformer {
    final ChainedSequence owner;

    IteratorTransformer(ChainedSequence owner) {
        this.owner = owner;
    }

    public Iterator transform(Iterable iterable) {
        return iterable.iterator();
    }

    @Override
    public Object transform(Object input) {
        return transform((Iterable) input);
    }
}
