/*
 * Read-only file handle for a path under a ResourceLocator. Reading, URI lookup and resolve all go
 * to the locator, and opening an output stream always throws UnsupportedOperationException. equals
 * and hashCode both use the path and the locator, and toString returns a description built once in
 * the constructor.
 */
package com.privavik;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;

/**
 * Read-only ManagedFile resolved through a ResourceLocator.
 */
final class ScopedFileObject extends CharsetResource {
	private final ResourceLocator root;
	private final transient String description;
	private final String path;

	ScopedFileObject(ResourceLocator root, String path) {
		this.root = root;
		this.path = path;
		// Formats with the path first and the base path second. The base path is read only here,
		// so toString shows its value at construction. A null root throws here, so root is never
		// null afterwards.
		this.description = String.format(messages[0], path, root.getBasePath());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof ScopedFileObject))
			return false;
		ScopedFileObject other = (ScopedFileObject) obj;
		// A null path matches only another null path.
		if (path == null) {
			if (other.path != null)
				return false;
		} else if (!path.equals(other.path))
			return false;
		// root cannot be null because the constructor already called getBasePath on it.
		if (!getRoot().equals(other.getRoot()))
			return false;
		return true;
	}

	@Override
	public InputStream openInputStream() {
		return root.getResourceStream(path);
	}

	@Override
	public OutputStream openOutputStream() {
		throw new UnsupportedOperationException(messages[1]);
	}

	@Override
	public ManagedFile resolve(String relativePath) {
		// relativePath goes straight to the locator, so it is resolved against the locator and not
		// against this file's path.
		return root.getResource(relativePath);
	}

	@Override
	public URI toUri() {
		return root.getResourceUri(path);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Uses the same fields as equals, with 0 for a null path, so equal objects get equal
		// hashes.
		result = prime * result + ((path == null) ? 0 : path.hashCode());
		result = prime * result + getRoot().hashCode();
		return result;
	}

	@Override
	public String toString() {
		return description;
	}

	private ResourceLocator getRoot() {
		return root;
	}

	/**
	 * Index 0 is the format used for the description; index 1 is the message for the refused
	 * write.
	 */
	private static final String[] messages = {decodeString(toChars("")),
			decodeString(toChars(""))};

	private static char[] toChars(String string) {
		final char[] chars = string.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x77;
		}
		return chars;
	}

	/**
	 * XORs each character in place with one of five values chosen by index modulo 5, then interns
	 * the result.
	 */
	private static String decodeString(char[] chars) {
		char[] chars2 = chars;
		for (int i = 0, n = chars.length; i < n; i++) {
			chars[i] ^= (i % 5 == 0) ? '0' : (i % 5 == 1) ? 'L' : (i % 5 == 2) ? 127 : (i % 5 == 3) ? 'X' : 'w';
		}
		return new String(chars2).intern();
	}

}
