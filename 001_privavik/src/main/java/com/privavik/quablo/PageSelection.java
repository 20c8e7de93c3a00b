/*
 * Two constants, CURRENT and INTERVAL, with no fields.
 */
package com.privavik.quablo;

/**
 * Which pages a corpus takes: the current page or an interval typed in.
 */
enum PageSelection {
    CURRENT, INTERVAL
}
