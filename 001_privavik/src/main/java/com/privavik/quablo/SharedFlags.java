package com.privavik.quablo;

/**
 * A switch the table keys flip while hashing.
 */
final class SharedFlags {
    static boolean toggled;

    private SharedFlags() {
    }
}
