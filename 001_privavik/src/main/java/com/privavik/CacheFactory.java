/*
 * Builds ObjectCache instances from either a Computable or a MapLoader after a
 * CollectibilityValidator checks the requested Collectibility flags. Only a multiple-computation
 * request that is collectible as a whole yields a cache, a SoftCache or a SoftMapCache. Every
 * other combination throws IllegalArgumentException, with the message chosen by whether the
 * combination is unsupported, illegal or unknown. The Collection overloads copy their input into
 * an array and take the same path.
 */
package com.privavik;

import java.util.Collection;

public final class CacheFactory {

	public static <K, V> ObjectCache<K, V> create(
			Computable<K, V> computable,
			Collectibility...collectibilities) {
		CollectibilityValidator v = new CollectibilityValidator();
		v.validate(collectibilities);
		switch (v.computationKind) {
		case MULTIPLE_COMPUTATION:
			switch (v.collectibleKind) {
			case COLLECTIBLE_AS_A_WHOLE:
				return new SoftCache<K, V>(computable);
			default:
				throw illegalCombination(v);
			}
		// Single-computation requests with a recognised collectible kind still fail, but as
		// unsupported rather than illegal.
		case SINGLE_COMPUTATION:
			switch (v.collectibleKind) {
			case COLLECTIBLE:
			case COLLECTIBLE_AS_A_WHOLE:
			case NON_COLLECTIBLE:
				throw unsupportedCombination(v);
			default:
				throw illegalCombination(v);
			}
		default:
			throw unknownCombination(v);
		}
	}

	public static <K, V> ObjectCache<K, V> create(
			Computable<K, V> computable,
			Collection<Collectibility> collectibilities) {
		// Passing the shared zero-length EMPTY array lets toArray allocate a correctly typed array
		// of the collection's size.
		return create(computable, collectibilities.toArray(EMPTY));
	}

	@SuppressWarnings("unchecked")
	public static <K, V> ObjectCache<K, V> create(
			MapLoader<K, V> loader,
			Collectibility...collectibilities) {
		CollectibilityValidator v = new CollectibilityValidator();
		v.validate(collectibilities);
		switch (v.computationKind) {
		case MULTIPLE_COMPUTATION:
			switch (v.collectibleKind) {
			case COLLECTIBLE_AS_A_WHOLE:
				return new SoftMapCache<K, V>(loader);
			default:
				throw illegalCombination(v);
			}
		case SINGLE_COMPUTATION:
			switch (v.collectibleKind) {
			case COLLECTIBLE:
			case COLLECTIBLE_AS_A_WHOLE:
			case NON_COLLECTIBLE:
				throw unsupportedCombination(v);
			default:
				throw illegalCombination(v);
			}
		default:
			throw unknownCombination(v);
		}
	}

	public static <K, V> ObjectCache<K, V> create(
			MapLoader<K, V> loader,
			Collection<Collectibility> collectibilities) {
		return create(loader, collectibilities.toArray(EMPTY));
	}

	/**
	 * Each builder formats one message template with the collectible kind, including the
	 * unknown-combination one, which is reached through the computation kind.
	 */
	private static IllegalArgumentException illegalCombination(
			CollectibilityValidator v) {
		return new IllegalArgumentException(String.format(errorMessages[2],
				v.collectibleKind));
	}

	private static IllegalArgumentException unsupportedCombination(
			CollectibilityValidator v) {
		return new IllegalArgumentException(String.format(errorMessages[1],
				v.collectibleKind));
	}

	private static IllegalArgumentException unknownCombination(
			CollectibilityValidator v) {
		return new IllegalArgumentException(String.format(errorMessages[0],
				v.collectibleKind));
	}

	private CacheFactory() {
	}

	/**
	 * A one-character input gets one extra XOR here before xorDecode applies the position keys.
	 */
	private static char[] toXorChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x3b;
		}
		return chars;
	}

	// Reverses the XOR encoding of the string constants.
	private static String xorDecode(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 65;
				break;
			case 1:
				key = 7;
				break;
			case 2:
				key = 82;
				break;
			case 3:
				key = 2;
				break;
			default:
				key = 59;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	private static final Collectibility[] EMPTY =
	new Collectibility[0];
	private final static String[] errorMessages = new String[] {
	xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
	};
}
