/*
 * Cursor-style contract over a counted sequence: read the count and position, set or advance the
 * index, or reset.
 */
package com.privavik.quablo;

public interface Navigable {
    void reset();

    int getCount();

    int getIndex();

    void setIndex(int newIndex);

    void advance();
}
