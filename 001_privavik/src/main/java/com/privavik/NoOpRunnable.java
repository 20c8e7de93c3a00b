/*
 * A single shared do-nothing Runnable; the private constructor leaves INSTANCE as the only
 * instance.
 */
package com.privavik;

/**
 * A runnable that does nothing.
 */
final class NoOpRunnable implements Runnable {
	static final NoOpRunnable INSTANCE = new NoOpRunnable();

	@Override
	public void run() {
	}

	private NoOpRunnable() {
	}
}
