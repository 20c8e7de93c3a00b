/*
 * Gives every Triple3 subclass value semantics built from its three accessors: equality and hash
 * combine the elements through HashUtils, and toString prints them inside angle brackets.
 */
package com.privavik;

/**
 * Base class for fixed-size 3-tuple classes.
 */
public abstract class AbstractTriple<FT, ST, TT> implements Triple3<FT, ST, TT> {
    public static boolean flag;

    /**
     * Accepts any Triple3, not only subclasses of this class, and compares first, second and third
     * element by element.
     */
    @Override
    public final boolean equals(final Object o) {
        if (o == this) { return true; }
        if (!(o instanceof Triple3)) { return false; }
        Triple3 that = (Triple3) o;
        if (HashUtils.safeEquals(getFirst(), that.getFirst()) && HashUtils.safeEquals(getSecond(), that.getSecond()) && HashUtils.safeEquals(third(), that.third())) { return true; }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is a prime-31 fold, so for element hashes h1, h2 and h3 the result is
        // 31*(31*(31+h1)+h2)+h3.
        int result = 1;
        result = 31 * result + HashUtils.hashCode(getFirst());
        result = 31 * result + HashUtils.hashCode(getSecond());
        result = 31 * result + HashUtils.hashCode(third());
        return result;
    }

    @Override
    public final String toString() {
        return "<" + getFirst() + "," + getSecond() + "," + third() + ">";
    }
}
