/*
 * Four constants with no behaviour; UNBOUNDED is declared first, so its ordinal is zero.
 */
package com.privavik.quablo;

/**
 * How a table's row or column count is compared with the count of a recognition rule.
 */
public enum CountMode {
    UNBOUNDED,
    EXACTLY,
    MINIMUM,
    MAXIMUM
}
