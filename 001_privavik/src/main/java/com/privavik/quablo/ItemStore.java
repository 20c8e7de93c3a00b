/*
 * Groups Token objects into one SortedItemSet per DocumentZone, using each token's type() as the
 * key in an EnumMap. Buckets are created lazily on the first add and dropped whole by removeKey or
 * clear. The copy constructor stores SortedItemSet.copyOf of each bucket rather than sharing the
 * original reference.
 */
package com.privavik.quablo;

import java.util.EnumMap;
import java.util.Map;

public final class ItemStore {
	private final EnumMap<DocumentZone, SortedItemSet> entries;

	public ItemStore() {
		entries = new EnumMap<>(DocumentZone.class);
	}

	public ItemStore(ItemStore original) {
		entries = new EnumMap<>(DocumentZone.class);

		for (final Map.Entry<DocumentZone, SortedItemSet> e : original.entries.entrySet()) {
			entries.put(e.getKey(), SortedItemSet.copyOf(e.getValue()));
		}
	}


	/**
	 * A zone's bucket exists only after its first token arrives. Until then, or after removeKey or
	 * clear, bucketFor returns null for that zone, so callers must check for null.
	 */
	void add(Token token) {
		final DocumentZone type = token.type();
		SortedItemSet sortedItemSet = entries.get(type);
		if (sortedItemSet == null) {
			sortedItemSet = SortedItemSet.create();
			entries.put(type, sortedItemSet);
		}
		sortedItemSet.add(token);
	}

	void removeKey(DocumentZone zone) {
		entries.remove(zone);
	}

	SortedItemSet bucketFor(DocumentZone zone) {
		return entries.get(zone);
	}

	void clear() {
		entries.clear();
	}

	boolean contains(Token token) {
		if (token != null) {
			final DocumentZone type = token.type();
			final SortedItemSet sortedItemSet = entries.get(type);
			if (sortedItemSet != null) {
				return sortedItemSet.remove(token);
			}
		}
		return false;
	}

	boolean containsValue(Token token) {
		if (token != null) {
			final DocumentZone type = token.type();
			final SortedItemSet sortedItemSet = entries.get(type);
			if (sortedItemSet != null) {
				return sortedItemSet.removeAll(token);
			}
		}
		return false;
	}

}
