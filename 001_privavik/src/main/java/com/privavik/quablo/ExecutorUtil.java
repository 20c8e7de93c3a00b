/*
 * Stops an executor at once and blocks until its running tasks have finished.
 */
package com.privavik.quablo;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

final class ExecutorUtil {

	static List<Runnable> shutdownAndAwait(final ExecutorService someExecutor) {
		// shutdownNow interrupts running workers and returns the queued tasks that never started.
		final List<Runnable> neverAwaited = someExecutor.shutdownNow();
		try {
			// The wait is effectively unbounded; an interrupt ends it early and is swallowed, so
			// the list can be returned before the executor has terminated.
			someExecutor.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
		}
		catch (final InterruptedException e) {
		}
		return neverAwaited;
	}

	private ExecutorUtil() {
	}

}
