/*
 * Gives each thread its own Inflater, created lazily with the pool's nowrap setting.
 */
package com.privavik;

import java.lang.ref.Reference;
import java.util.zip.Inflater;

class InflaterLocal extends ThreadLocal<Reference<Inflater>>
{
	final InflaterPool pool;

	InflaterLocal(InflaterPool pool){this.pool=pool;}

	@Override protected Reference<Inflater> initialValue()
	{return InflaterPool.wrap(new Inflater(pool.nowrap));}
}
