package com.privavik.quablo.protocolhandlers.quabloresource;

import com.privavik.quablo.NamedValue2;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class Handler extends URLStreamHandler {

	public static boolean tracing = false;

	private static final String errorPrefix = decodeChars(toKeyChars(""));//$NON-NLS-1$

	/**
	 * Opens the resource named by the URL's host and file through the system
	 * class loader.
	 * 
	 * @see java.net.URLStreamHandler#openConnection(java.net.URL)
	 */
	@Override
	protected URLConnection openConnection(URL u) throws java.io.IOException {
		final boolean traced = tracing;
		final StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(u.getHost());
		urlBuilder.append(u.getFile());
		final ClassLoader classLoader = ClassLoader.getSystemClassLoader();
		final String urlString = urlBuilder.toString();
		final URL resourceUrl = classLoader.getResource(urlString);
		if (resourceUrl != null) {
			final URLConnection connection = resourceUrl.openConnection();
			if (traced) {
				++NamedValue2.counter;
			}
			return connection;
		}

		throw new IOException(new StringBuilder(errorPrefix).append(u).toString());
	}

	private static char[] toKeyChars(String keyStrings) {
		final char[] keyChars = keyStrings.toCharArray();
		if (keyChars.length == 1) {
			keyChars[0] ^= '4';
		}
		return keyChars;
	}

	// XOR with a repeating five-character key
	private static String decodeChars(char[] keyChars) {
		final int cEnd = keyChars.length;
		for (int c = 0; c < cEnd; c++) {
			final int key = keyChars[c];
			final char adjust;
			switch (c % 5) {
			case 0:
				adjust = '1';
				break;
			case 1:
				adjust = '$';
				break;
			case 2:
				adjust = '\u0002';
				break;
			case 3:
				adjust = '\r';
				break;
			default:
				adjust = '4';
			}
			keyChars[c] = (char) (key ^ adjust);
		}
		return new String(keyChars).intern();
	}
}
