/*
 * Static helpers that build new collections from existing ones or copy elements across, leaving
 * the inputs unchanged except for the target of addAllTo.
 */
package com.privavik;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CollectionUtils2 {
    public static <T> List<T> asList(Iterable<T> iterable) {
        return new IterableList<T>(iterable);
    }

    /**
     * Returns a new ArrayList holding all of as in iteration order followed by b, so duplicates
     * and nulls are kept whatever the source type.
     */
    public static <T> Collection<T> withAppended(Collection<T> as, T b) {
        Collection<T> added = new ArrayList<T>();
        added.addAll(as);
        added.add(b);
        return added;
    }

    public static <T> Collection<T> withPrepended(T a, Collection<T> bs) {
        Collection<T> added = new ArrayList<T>();
        added.add(a);
        added.addAll(bs);
        return added;
    }

    public static <T> void addAllTo(Iterable<? extends T> iterable, Collection<T> collection) {
        for (final T t : iterable) {
            collection.add(t);
        }
    }

    private CollectionUtils2() {
    }
}
