/*
 * Memoizing cache whose map is reachable only through a SoftReference, so the garbage collector
 * may drop every entry at once; getMap then starts a new empty map. compute counts each request in
 * the inherited count and each miss in missCount. On a miss it runs the evaluator and stores the
 * result only when it is non-null, so null results are recomputed on every call. Keys are matched
 * by identity, not by equals.
 */
package com.privavik;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.IdentityHashMap;
import java.util.Map;

import org.apache.commons.collections15.Predicate;

final class SoftMemoCache<K, V> extends ComputingCache2<K, V> implements KeyedCache<K, V>
{
	private Reference<Map<K, V>> cacheRef;
	private int missCount;

	SoftMemoCache(Computable<K, V> computable)
	{
		// Starts with a reference to null, so the first getMap call creates the map.
		this.cacheRef = new SoftReference<Map<K, V>>(null);
		this.setComputable(computable);
		this.missCount = 0;
	}

	@Override
	public V compute(final K arg, Computable<K, V> evaluator) throws InterruptedException
	{
		this.count++;
		Map<K, V> map = this.getMap();
		V result = map.get(arg);
		// A stored value can never be null, so null here always means a miss.
		if (null == result)
		{
			this.missCount++;
			result = evaluator.compute(arg);
			if (null != result)
				map.put(arg, result);
		}

		return result;
	}

	@Override
	public int getLimit()
	{
		// Hits are requests minus misses. For example, 10 compute calls with 3 misses gives 7.
		return this.count - this.missCount;
	}

	@Override
	public void remove(K toRemove)
	{
		this.getMap().remove(toRemove);
	}

	@Override
	public void clear()
	{
		// Clearing the reference drops every entry together; the next access builds a fresh map
		// while the counters keep their values.
		this.cacheRef.clear();
	}


	@Override
	public void removeIf(Predicate<? super K> removePredicate)
	{
		Map<K, V> map = this.getMap();
		removeMatching(removePredicate, map);

	}

	@Override
	public int getTotal()
	{
		return this.missCount;
	}

	@Override
	public String toString()
	{
		Map<K, V> map = this.getMap();
		return MapFormatter.formatMap(map, this);
	}

	private Map<K, V> getMap()
	{
		// The soft referent may vanish between calls, so a map is never kept in a field, only
		// fetched here.
		Map<K, V> map = this.cacheRef.get();
		if (null == map)
		{
			map = new IdentityHashMap<K, V>();
			this.cacheRef = new SoftReference<Map<K, V>>(map);
		}

		return map;

	}
}
