/*
 * Bare state: top is -1 while empty, and elements starts with length zero.
 */
package com.privavik;

/**
 * A stack of ints; {@link ReverseIterator} walks it from the top.
 */
final class IntStack {
    int[] elements = new int[0];
    int top = -1;
}
