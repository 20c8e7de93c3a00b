/*
 * Two constants, CHECK and DONT_CHECK, with no fields or behaviour.
 */
package com.privavik;

/**
 * Whether a hardware component is checked.
 */
enum Check {
    CHECK, DONT_CHECK
}
