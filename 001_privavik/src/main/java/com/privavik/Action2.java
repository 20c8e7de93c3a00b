/*
 * Declares a resettable task that can report whether it is done.
 */
package com.privavik;

public interface Action2 {
    void reset();

    boolean isDone();
}
