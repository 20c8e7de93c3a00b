/*
 * An unchecked exception, so methods need not declare it. The message and cause go straight to
 * RuntimeException.
 */
package com.privavik.quablo;

/**
 * Thrown when the text of a page cannot be read.
 */
public final class TextExtractionException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public TextExtractionException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
