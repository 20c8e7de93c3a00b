/*
 * A task with no arguments or result whose run method may throw any Throwable, checked or not.
 */
package com.privavik;

public interface ThrowingRunnable {
    void run() throws Throwable;
}
