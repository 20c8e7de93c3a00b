/*
 * Four inclusion modes for range ends, with no behaviour of their own.
 */
package com.privavik.quablo;

/**
 * Which ends of a range belong to it.
 */
public enum BoundMode {
    INCLUSIVE,
    MIN_INCLUSIVE,
    MAX_INCLUSIVE,
    EXCLUSIVE
}
