/*
 * Base unchecked exception that stores its own message text and returns it from getMessage.
 */
package com.privavik;

public abstract class AppException extends RuntimeException {

	private static final long serialVersionUID = 1;

	public AppException(final Throwable t) {
		super(t);
		// Keeps the cause's message itself, rather than the cause's toString() that Throwable
		// would otherwise use.
		message = t.getMessage();
	}

	public AppException(final String msg) {
		super(msg);
		message = msg;
	}

	public AppException(final String msg, final Throwable cause) {
		super(msg, cause);
		message = msg + "\n" + cause.getMessage();
	}

	@Override
	public String getMessage() {
		return message;
	}

	private String message;

}
