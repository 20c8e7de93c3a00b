/*
 * Non-instantiable holder of one static boolean, false until some code sets it.
 */
package com.privavik.quablo;

/**
 * Holds a shared flag.
 */
final class GlobalFlags {
    static boolean altFlow;

    private GlobalFlags() {
    }
}
