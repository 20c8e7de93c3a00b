/*
 * Three states with no fields; NOT_INITIALIZED comes first.
 */
package com.privavik.quablo;

/**
 * State of a thread's PDF library handle.
 */
enum LibraryState {
    NOT_INITIALIZED,
    INITIALIZED,
    SHUTDOWN
}
