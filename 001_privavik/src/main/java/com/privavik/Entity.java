/*
 * Weak reference that registers with a tracker's queue when constructed; runCleanup releases the
 * tracker handle and runs the subclass hook.
 */
package com.privavik;

import java.lang.ref.WeakReference;

public abstract class Entity<W> extends WeakReference<W> {
	private Releasable cleanup;

	protected static <W> ReferenceTracker<W> createRegistry(String name) {
		return new ReferenceTracker<W>(name);
	}

	protected Entity(W entity, ReferenceTracker<W> registry) {
		super(entity, registry.getQueue());

		cleanup = registry.track(this);
	}

	protected abstract void onCleanup();

	protected final synchronized void runCleanup() {
		// A null handle means cleanup already completed, so repeated calls return early.
		if (cleanup == null)
			return;
		cleanup.release();
		cleanup = null;
		onCleanup();
	}
}
