/*
 * One package-wide static boolean, false until some code assigns it.
 */
package com.privavik;

/**
 * Holds a shared flag.
 */
final class GlobalState {
    static boolean toggle;

    private GlobalState() {
    }
}
