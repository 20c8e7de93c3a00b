/*
 * Two binding modes, FULL and WITHOUT_NETWORK, with no behaviour.
 */
package com.privavik;

/**
 * How a licence key binds to the machine.
 */
enum Settings {
    FULL, WITHOUT_NETWORK
}
