/*
 * Null-tolerant helpers: hashCode maps null to 1, and safeEquals treats two nulls as equal and
 * otherwise returns a.equals(b), or false when a is null.
 */
package com.privavik;

final class HashUtils {
    static final int PRIME = 31;

    private HashUtils() {
    }

    static int hashCode(Object a) {
        int res = a == null ? 1 : a.hashCode();
        return res;
    }

    static <E> boolean safeEquals(E a, E b) {
        if (a != null || b != null) {
            boolean res = a != null && a.equals(b);
            return res;
        }
        return true;
    }
}
