package com.privavik;

import java.util.Collection;
import java.util.Set;

/**
 * Methods to enumerate subsets of a set.
 *
 */
public final class Subsets {
    

    public static <T>Iterable<Collection<T>> subsets(Set<T> s) {
        return IterableUtils.unmodifiable(new SubsetIterable<T>(s));      
    }
    
    private Subsets() {       
    }
}
