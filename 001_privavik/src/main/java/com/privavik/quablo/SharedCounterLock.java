/*
 * Counts nested holders so that only the first acquire and the last release report true; every
 * update is made under one private lock object.
 */
package com.privavik.quablo;

public class SharedCounterLock {
    private final Object lock = new Object();
    int count = 0;
    boolean acquire() {
        synchronized (lock) {
            count++;
            // Two acquires return true and then false; two releases after that return false and
            // then true.
            return count == 1;
        }
    }
    boolean release() {
        synchronized (lock) {
            count--;
            // An unmatched release clamps the count back to 0 and still returns true.
            if (count <= 0) {
                count = 0;
                return true;
            } else {
                return false;
            }
        }
    }

}
