/*
 * Four component kinds, OS, CPU, MAC and HD, with no behaviour.
 */
package com.privavik;

/**
 * The hardware components a key is bound to.
 */
enum ComponentType {
    OS, CPU, MAC, HD
}
