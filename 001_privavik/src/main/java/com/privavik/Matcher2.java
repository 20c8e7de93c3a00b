/*
 * Predicate that answers whether a given Descriptor matches.
 */
package com.privavik;

interface Matcher2 {
    boolean matches(Descriptor descriptor);
}
