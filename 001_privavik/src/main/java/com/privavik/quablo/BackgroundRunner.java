/*
 * Keeps the bus reference it was built with; run returns at once without reading it, so its thread
 * ends immediately.
 */
package com.privavik.quablo;

/**
 * Stand-in: the Runnable MainController starts in its own thread at start. No file of the
 * program shows what it does with the event bus, so it holds the bus and ends at once.
 */
final class BackgroundRunner implements Runnable {
	private final Controller2 eventBus;

	BackgroundRunner(Controller2 eventBus) {
		this.eventBus = eventBus;
	}

	@Override
	public void run() {
	}
}
