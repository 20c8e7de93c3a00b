/*
 * Four outcomes of one component comparison, with no fields or behaviour.
 */
package com.privavik;

/**
 * Result of comparing one hardware component of a key with this machine.
 */
enum CheckResult {
    MATCH, MISMATCH, UNEXPECTED, ERROR
}
