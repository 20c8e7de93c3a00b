/*
 * A two-method contract: close may fail with IOException, and isClosed reports the closed state.
 */
package com.privavik;

import java.io.IOException;

/**
 * Appends a separator when closed.
 */
public interface SeparatorAppender {
	void close() throws IOException;

	boolean isClosed();
}
