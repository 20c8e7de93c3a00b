/*
 * Package-wide static int field; Java starts it at zero until some code assigns it.
 */
package com.privavik;

/**
 * Holds a shared counter.
 */
final class CacheFlags {
    static int mode;

    private CacheFlags() {
    }
}
