/*
 * Non-instantiable holder of one static int counter, starting at zero.
 */
package com.privavik.quablo;

/**
 * Counts the drawing boards made while {@link BoardPanel#traceEnabled} is on.
 */
final class InstanceCounter {
    static int counter;

    private InstanceCounter() {
    }
}
