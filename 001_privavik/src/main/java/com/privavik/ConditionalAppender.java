package com.privavik;

import java.io.IOException;

/**
 * Appends a pre-set string to a target {@link Appendable} when closed,
 * depending on the state kept by {@link OneShotGuard}.
 *
 */
final class ConditionalAppender extends OneShotGuard implements SeparatorAppender {
	private final Appendable target;
	private final String text;

	ConditionalAppender(Appendable target, String text) {
		this.target = target;
		this.text = text;
	}

	@Override
	public void close() throws IOException {
		if (skipFirst()) {
			target.append(text);
		}
	}

	@Override
	public boolean isClosed() {
		return !isArmed();
	}

}
