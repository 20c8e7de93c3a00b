/*
 * Each thread lazily gets its own Deflater at level NO_COMPRESSION with the pool's nowrap setting,
 * held through DeflaterPool.softRef.
 */
package com.privavik;

import java.lang.ref.Reference;
import java.util.zip.Deflater;

class DeflaterThreadLocal extends ThreadLocal<Reference<Deflater>> {
	final DeflaterPool pool;

	DeflaterThreadLocal(DeflaterPool pool) {
		this.pool = pool;
	}

	@Override
	protected Reference<Deflater> initialValue() {
		return DeflaterPool.softRef(new Deflater(Deflater.NO_COMPRESSION, pool.nowrap));
	}
}
