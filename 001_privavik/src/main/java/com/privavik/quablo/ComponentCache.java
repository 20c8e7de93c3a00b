package com.privavik.quablo;

import com.privavik.KeyedCache;
import com.privavik.MapFactory;

/**
 * a cache of image providers
 */
final class ComponentCache
{
	/** the cache */
	private static final KeyedCache<Controller, ImageProvider> cache = MapFactory.create(new TaskFactory());

	/**
	 * retrieves the cached value for the key
	 *
	 * @param clazz the key
	 * @return the cached value
	 */
	static ImageProvider lookup(final Controller clazz)
	{
		synchronized (ComponentCache.cache)
		{
			return cache.get(clazz);
		}
	}
}
