/*
 * Five constants with no fields; UNKNOWN is last.
 */
package com.privavik.quablo;

/**
 * Move from one shown page and zoom to the next.
 */
enum PageDirection {
    NEXT_PAGE,
    PREV_PAGE,
    ZOOM_IN,
    ZOOM_OUT,
    UNKNOWN
}
