/*
 * Event whose value is an array of URLs, together with a recursive flag fixed at construction. The
 * varargs constructor also accepts zero URLs, which gives an empty array.
 */
package com.privavik.quablo;

import java.net.URL;

public final class UrlSource extends DocumentCorpusEvent<URL[]> {
	private final boolean recursive;

	public UrlSource(final boolean recursive, final URL... url) {
		super(url);
		this.recursive = recursive;
	}

	public boolean isRecursive() {
		return this.recursive;
	}
}
