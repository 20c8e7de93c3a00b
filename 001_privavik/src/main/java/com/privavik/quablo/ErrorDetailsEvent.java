/*
 * Application event whose payload is an ErrorDetails report.
 */
package com.privavik.quablo;

public final class ErrorDetailsEvent extends ApplicationEvent<ErrorDetails> {

	public ErrorDetailsEvent(final ErrorDetails report) {
		super(report);
	}
}
