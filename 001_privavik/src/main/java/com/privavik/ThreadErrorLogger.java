/*
 * Uncaught-exception handler that prints the thread name and the exception message to standard
 * error using a fixed format. It prints nothing for OutOfMemoryError.
 */
package com.privavik;

class ThreadErrorLogger implements Thread.UncaughtExceptionHandler {
	final NamedThreadFactory factory;

	ThreadErrorLogger(NamedThreadFactory factory) {
		this.factory = factory;
	}

	@Override
	public void uncaughtException(Thread t, Throwable e) {
		// Nothing is rethrown, so the handler only reports the failure.
		if (!(e instanceof OutOfMemoryError))
			System.err.printf(format, t.getName(), e.getMessage());
	}

	private static final String format = decodeString(toChars(""));

	/**
	 * A one-character input is XORed with a fixed value; longer input is returned unchanged.
	 */
	private static char[] toChars(String string) {
		final char[] chars = string.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x3a;
		}
		return chars;
	}

	private static String decodeString(char[] chars) {
		char[] chars2 = chars;
		for (int i = 0, n = chars.length; i < n; i++) {
			chars[i] ^= (i % 5 == 0) ? 19 : (i % 5 == 1) ? 46 : (i % 5 == 2) ? 7 : (i % 5 == 3) ? '@' : ':';
		}
		return new String(chars2).intern();
	}

}
