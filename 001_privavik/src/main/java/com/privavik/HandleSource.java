/*
 * SourceProvider that returns the same Handle passed to its constructor on every call.
 */
package com.privavik;

public final class HandleSource implements SourceProvider {

	private final Handle handle;

	public HandleSource(final Handle handle) {
		super();
		this.handle = handle;
	}

	@Override
	public Handle getSource() {
		return handle;
	}
}
