/*
 * Enumerates licence entry states; the two static booleans ride along with the enum, both false
 * until assigned.
 */
package com.privavik;

/**
 * State of a licence entry: the result of its check and the kind of licence it grants.
 */
public enum Cell2 {
    NOT_VERIFIED, VALID, MISMATCH, ERROR, INVALID, EXPIRED, FULL, TRIAL, MISSING, UNACTIVATED, ACTIVATION_FAILED,
    REJECTED, REVOKED;

    public static boolean flag;

    public static boolean enabled;
}
