/*
 * Exception type that passes its message, and optionally a cause, straight to WrappedException2
 * without adding any state of its own.
 */
package com.privavik.quablo;

public class AppException4 extends WrappedException2 {

    public AppException4(String message) {
        super(message);
    }
    public AppException4(String message, Throwable cause) {
        super(message, cause);
    }

}
