/*
 * Application exception that can report the deepest cause in its chain.
 */
package com.privavik.quablo;

public class WrappedException2 extends AppException2 {

	private static final long serialVersionUID = -267461689910493140L;

	/**
	 * Recurses until getCause returns null. A throwable with no cause is its own root, so A caused
	 * by B caused by C returns C. A null argument throws NullPointerException.
	 */
	public static Throwable findRootCause(Throwable cause) {
		Throwable rootCause = cause.getCause();
		if (rootCause != null) {
			return findRootCause(rootCause);
		} else {
			return cause;
		}
	}

	public WrappedException2(String reason) {
		super(reason);
	}

	public WrappedException2(String reason, Throwable cause) {
		super(reason, cause);
	}

	protected WrappedException2(Throwable cause) {
		super(cause);
	}
	
	public Throwable getRootCause() {
		return findRootCause(this);
	}
}
