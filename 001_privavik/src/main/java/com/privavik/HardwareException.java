/*
 * Unchecked exception for failures while reading machine identifiers, built from a message, a
 * cause, or both.
 */
package com.privavik;

public class HardwareException extends AppException {
    private static final long serialVersionUID = 1L;

    public HardwareException(String message) {
        super(message);
    }

    public HardwareException(String message, Throwable cause) {
        super(message, cause);
    }

    public HardwareException(Throwable cause) {
        super(cause);
    }
}
