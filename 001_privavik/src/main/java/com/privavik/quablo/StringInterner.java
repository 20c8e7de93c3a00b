/*
 * Deduplicates strings and string arrays through two ObjectHashSet caches, returning the first
 * stored equal instance. Array entries are also JVM-interned, except at the positions of the four
 * disabled TextAttribute ordinals.
 */
package com.privavik.quablo;

import com.privavik.ObjectHashSet;

import java.util.Arrays;

public final class StringInterner {

	private static void disableFormatOption(TextAttribute attribute) {
		internableFlags[attribute.ordinal()] = false;
	}

	/**
	 * Indexed by TextAttribute ordinal. Arrays passed to internArray must not be longer than the
	 * number of TextAttribute values.
	 */
	private static final boolean[] internableFlags = new boolean[TextAttribute.values().length];

	static {
		Arrays.fill(internableFlags, true);
		disableFormatOption(TextAttribute.COLOR);
		disableFormatOption(TextAttribute.BOLD);
		disableFormatOption(TextAttribute.ITALIC);
		disableFormatOption(TextAttribute.UNDERLINED);
	}

	private final ObjectHashSet<StringArrayKey> arrayCache = new ObjectHashSet<StringArrayKey>(StringArrayKey.class);

	private final ObjectHashSet<String> stringCache = new ObjectHashSet<String>(String.class);

	/**
	 * The first caller's instance is stored and returned as is. Later equal strings get that
	 * stored instance instead.
	 */
	public String intern2(String s) {
		String cached = stringCache.get(s);
		if (cached == null) {
			stringCache.put(s);
			return s;
		} else {
			return cached;
		}
	}

	private StringArrayKey internAll(String[] strings) {
		for (int i = 0; i < strings.length; ++i) {
			if (internableFlags[i] && strings[i] != null) {
				strings[i] = strings[i].intern();
			}
		}
		return new StringArrayKey(strings);
	}

	/**
	 * A miss interns the passed array's entries in place and caches it. The caller's array is
	 * therefore rewritten, and later equal arrays receive the cached values.
	 */
	String[] internArray(String[] array) {
		StringArrayKey key = new StringArrayKey(array);
		StringArrayKey cached = arrayCache.get(key);
		if (cached == null) {
			cached = internAll(array);
			arrayCache.put(cached);
		}
		return cached.getValues();
	}

}
