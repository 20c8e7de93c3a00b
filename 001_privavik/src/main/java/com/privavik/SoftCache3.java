/*
 * Memoising cache keeping each computed value behind a soft reference in a map that is itself
 * softly referenced, so single entries or the whole map can be reclaimed and are then recomputed.
 */
package com.privavik;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.apache.commons.collections15.Predicate;

final class SoftCache3<K, V> extends ComputingCache2<K, V> implements KeyedCache<K, V> {
	SoftCache3() {
	}

	SoftCache3(Computable<K, V> computable) {
		setComputable(computable);
		this.misses = 0;
	}

	@Override
	public V compute(K arg, Computable<K, V> ctf) throws InterruptedException {
		++count;
		V v = null;
		final ConcurrentMap<K, Reference<V>> concurrentMap = getMap();
		final Reference<V> ref = concurrentMap.get(arg);
		if (ref != null) {
			v = ref.get();
		}

		if (v == null) {
			++misses;
			if (ref != null) {
				// Two-argument remove drops the cleared entry only if it still holds this
				// reference, leaving a newer entry from another thread intact.
				concurrentMap.remove(arg, ref);
			}
			v = ctf.compute(arg);
			final Reference<V> newRef = concurrentMap.putIfAbsent(arg, new SoftReference<>(v));

			// Another thread stored a value first; returning its live value lets callers share one
			// instance, else the freshly computed one is kept.
			if (newRef != null) {
				final V ref2 = newRef.get();
				if (ref2 != null) {
					v = ref2;
				}
			}
		}
		return v;
	}

	@Override
	public int getLimit() {
		// Hits: for example, 5 calls with 2 misses gives 3.
		return count - misses;
	}

	@Override
	public void remove(K a) {
		getMap().remove(a);
	}

	@Override
	public void clear() {
		mapRef.clear();
	}

	@Override
	public void removeIf(Predicate<? super K> f) {
		removeMatching(f, getMap());
	}
	
	
	@Override
	public int getTotal() {
		return misses;
	}

	private int misses;

	@Override
	public String toString() {
		return MapFormatter.formatReferenceMap(getMap(), this);
	}

	private ConcurrentMap<K, Reference<V>> getMap() {
		final ConcurrentMap<K, Reference<V>> map = mapRef.get();
		// The map's own soft reference was cleared, or clear() ran, so a fresh empty map is
		// installed.
		if (map == null) {
			final ConcurrentHashMap<K, Reference<V>> concurrentHashMap = new ConcurrentHashMap<>();
			mapRef = new SoftReference<>(concurrentHashMap);
			return concurrentHashMap;
		}
		return map;
	}

	private Reference<ConcurrentMap<K, Reference<V>>> mapRef = new SoftReference<>(null);
}
