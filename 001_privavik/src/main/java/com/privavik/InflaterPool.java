/*
 * Per-thread reuse of java.util.zip Inflaters: two shared pools, one per wrap setting, each keep
 * at most one released inflater per thread behind a soft reference.
 */
package com.privavik;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.zip.Inflater;

public final class InflaterPool {
	private final static InflaterPool[] instances = { new InflaterPool(false), new InflaterPool(true) };

	public static InflaterPool getInstance(final boolean wrapContents) {
		return instances[wrapContents ? 0 : 1];
	}

	static Reference<Inflater> wrap(Inflater deflater) {
		return new SoftReference<>(deflater);
	}

	private InflaterPool(final boolean nowrap) {
		this.nowrap = nowrap;
	}

	public Inflater acquire() {
		int mode = RuntimeState.mode;
		while (true) {
		Reference<Inflater> ref = inflaters.get();
		Inflater p = ref.get();
		if (p != null) {
			// Reset and taken out of the slot, so it is not handed out twice before being released
			// again.
			p.reset();
			inflaters.remove();
			if (mode == 0)
				return p;
			continue;
		}
		// The soft reference was cleared; removing the slot makes the next get() run the
		// thread-local's initial value again.
		inflaters.remove();
		}
	}

	public void release(Inflater instance) {
		inflaters.set(wrap(instance));
	}
	
	
	private final ThreadLocal<Reference<Inflater>> inflaters = new InflaterLocal(this);

	final boolean nowrap;
}
