/*
 * Five outcomes of a signature check, with no behaviour of their own.
 */
package com.privavik;

/**
 * Result of a signature check.
 */
enum VerifyResult {
    NOT_VERIFIED, VALID, MISMATCH, ERROR, INVALID
}
