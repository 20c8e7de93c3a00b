/*
 * A licence check failure carrying only a message, which is passed up to AppException.
 */
package com.privavik;

/**
 * A failure of the licence check.
 */
public class LicenseException extends AppException {
    private static final long serialVersionUID = 1L;

    public LicenseException(String message) {
        super(message);
    }
}
