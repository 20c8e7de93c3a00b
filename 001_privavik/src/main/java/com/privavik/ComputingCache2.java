/*
 * Turns the two-argument compute(key, computable) into the KeyedCache entry points. compute and
 * get use the computable stored by setComputable, while putIfAbsent uses the one it is given.
 * Until setComputable is called that field is null, and compute and get pass the null on. get and
 * putIfAbsent cannot throw InterruptedException, so they wrap it in a RuntimeException whose
 * message ends with the key. removeMatching is a helper for deleting every key of a map that a
 * predicate accepts.
 */
package com.privavik;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections15.Predicate;

public abstract class ComputingCache2<K, V> extends AbstractMeasurable implements KeyedCache<K, V> {

	/**
	 * Built once when the class loads and put in front of the key in the interruption messages of
	 * get and putIfAbsent.
	 */
	private static final String keyMessage =
		"" + decode(toChars(""));

	private Computable<K, V> computable;

	@Override
	public final V compute(K key) throws InterruptedException {

		return compute(key, computable);
	}

	@Override
	public final V get(K key) {
		try {
			return compute(key, computable);
		} catch (InterruptedException e) {
			throw new RuntimeException(keyMessage + key, e);
		}
	}

	@Override
	public final V putIfAbsent(K key, Computable<K, V> computable) {
		try {
			return compute(key, computable);
		} catch (InterruptedException e) {
			throw new RuntimeException(keyMessage + key, e);
		}
	}

	@Override
	public final void setComputable(Computable<K, V> computable) {
		this.computable = computable;
	}

	/**
	 * Runs in two passes: first it collects the matching keys into a separate set, then it removes
	 * them. Removing while iterating the key set directly would, for most maps, fail with
	 * ConcurrentModificationException. Keys the predicate rejects are left alone.
	 */
	protected final void removeMatching(
			Predicate<? super K> keyMatcher, Map<K, ?> source) {

		final Set<K> keyset =
			source.keySet();

		final Set<K> toPurge =
			new HashSet<>();
		for(final Iterator<K> iter =
				keyset.iterator(); iter.hasNext();) {

			K key =
				iter.next();
			if(keyMatcher.evaluate(key)) {
				toPurge.add(key);
			}
		}

		for(final Iterator<K> iter =
				toPurge.iterator(); iter.hasNext();) {
			K key =
				iter.next();
			source.remove(key);
		}
	}

	/**
	 * A one-character input is XORed once before decode runs, using the same mask that decode
	 * applies at positions 4, 9, 14 and so on.
	 */
	private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if(chars.length == 1)
            chars[0] ^= 0x61;
        return chars;
    }

    /**
     * Works on the array in place: each char is XORed with one of five fixed masks, chosen by its
     * index mod 5, and the resulting string is interned.
     */
    private static String decode(char... chars) {
        int length = chars.length;
        for(int i = 0;  i < length; i++) {
        	char[] arr = chars;
            int j = i;
            char c = arr[j];
            switch(i % 5) {
            case 0:
            	arr[j] = (char) (c ^ 0x2F);	
            	break;
            case 1:
            	arr[j] = (char) (c ^ 0x7A);	
            	break;
            case 2:
            	arr[j] = (char) (c ^ 0x12);	
            	break;
            case 3:
            	arr[j] = (char) (c ^ 0x10);	
            	break;
            default:
            	arr[j] = (char) (c ^ 0x61);	
            	break;
            }
        }
        return new String(chars).intern();
    }
}
