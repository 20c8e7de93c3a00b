/*
 * Exception type whose three constructors pass a message, a cause, or both to AppException4.
 */
package com.privavik.quablo;

public final class WrappedException extends AppException4 {

    private static final long serialVersionUID = 301525597528549294L;

    public WrappedException(String message) {
		super(message);
	}

	public WrappedException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * With only a cause, an empty message is passed instead of the cause's own text.
	 */
	public WrappedException(Throwable cause) {
		super("", cause);
	}

}
