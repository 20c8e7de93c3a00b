/*
 * Adapts a map supplied by the subclass into a key-value store: get delegates to compute,
 * invalidate removes the key from that map, and toString formats it. Nothing here changes misses
 * or the inherited count, so the subclass's compute must update both for getLimit and getTotal to
 * hold.
 */
package com.privavik;

import java.util.Map;

/**
 * Abstract cache implementation based on a map.
 * This implementation tracks misses and delegates the creation of the
 * map to the subclass.
 */
public abstract class AbstractMapCache<K,V,M extends Map<K,V>> extends AbstractKeyValueStore<K,V>
{
 /**
  * Number of lookups that were not found in the map; subtracted from count in getLimit.
  */
 protected int misses=0;

 /**
  * Format for the exception message thrown by get, with the key as its only argument.
  */
 private static final String errorFormat = decodeString(decodeChars(
		""
		));

 protected AbstractMapCache(){}

 @Override
 public final V get(K key){
	// An InterruptedException from compute is rethrown unchecked, with the original kept as the
	// cause.
	try{return compute(key);}
	catch(InterruptedException e){throw new RuntimeException(String.format(errorFormat,key),e);}
 }

 /**
  * Calls minus misses, e.g. count 10 and misses 3 give 7.
  */
 @Override
 public final int getLimit(){return count-misses;}

 @Override
 public final void invalidate(K key){getMap().remove(key);}

 @Override
 public final int getTotal(){return misses;}

 @Override
 public final String toString(){return MapFormatter.formatMap(getMap(),this);}

 protected abstract M getMap();

 private static char[] decodeChars(String str) {
	char[] carr = str.toCharArray();
	if (carr.length == 1) {
		carr[0] = (char) (((int) carr[0]) ^ 0x64);
	}
	return carr;
 }

 private static String decodeString(char[] input) {
	for (int i = 0, in = input.length; i < in; i++) {
		char ch = input[i];
		byte x1 = 0;
		switch (i % 5) {
		case 0: {
			x1 = 0x09;
			break;
		}
		case 1: {
			x1 = 0x60;
			break;
		}
		case 2: {
			x1 = 0x79;
			break;
		}
		case 3: {
			x1 = 0x56;
			break;
		}
		default: {
			x1 = 0x64;
			break;
		}
		}
		input[i] = (char) (x1 ^ ch);
	}
	return new String(input).intern();
 }
}
