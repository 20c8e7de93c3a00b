/*
 * List view over an array of member lists taken in order, built on a commons CompositeCollection.
 * Index-based reads and remove convert an overall index into a member list and an offset within
 * it; searches add up the sizes of earlier lists. Positional insertion, set, subList and
 * listIterator with a start index throw UnsupportedOperationException with a message decoded at
 * class load.
 */
package com.privavik;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

import org.apache.commons.collections15.collection.CompositeCollection;

public final class CompositeList<T> extends CompositeCollection<T> implements List<T> {

	private static final String messages;

	static {
		messages = decode(unmask(""));
	}

	public CompositeList(final List<T>[] collections) {
		super(collections);
	}

	@Override public void add (final int order, final T arg1) {
		throw new UnsupportedOperationException(messages);
	}

	@Override public boolean addAll (final int order, final Collection<? extends T> arg1) {
		throw new UnsupportedOperationException(messages);
	}

	/**
	 * With member lists of sizes 3 and 2 and order 4, the first fails 3 > 4 so x becomes 1, then
	 * the second passes and get(1) is used. Past the end, the last list's own get throws; with no
	 * member lists, list stays null.
	 */
	@Override public T get (final int order) {
		int x = order;
		List<T> list = null;
		for (Collection<T> collection: all) {
			list = (List<T>) collection;
			if (list.size() > x) {
				break;
			}
			x -= list.size();
		}
		return list.get(x);
	}

	@Override public int indexOf (final Object arg0) {
		int base = 0;
		for (Collection<T> collection: all) {
			List<T> subList = (List<T>) collection;
			int index = subList.indexOf(arg0);
			if (index >= 0) {
				return base + index;
			} else {
				base += subList.size();
			}
		}
		return -1;
	}

	/**
	 * Every member is scanned and later matches replace earlier ones, so the highest overall index
	 * wins.
	 */
	@Override public int lastIndexOf (final Object arg0) {
		int base = 0;
		int last = -1;
		for (Collection<T> collection: all) {
			List<T> subList = (List<T>) collection;
			int index = subList.lastIndexOf(arg0);
			if (index >= 0) {
				last = base + index;
			}
			base += subList.size();
		}
		return last;
	}

	/**
	 * One iterator per member, in order, joined by ChainedListIterator.
	 */
	@Override public ListIterator<T> listIterator() {
		final @SuppressWarnings("unchecked")
		ListIterator<T> iterators[] = new ListIterator[all.length];
		int i = 0;
		for (Collection<T> collection: all) {
			iterators[i++] = ((List<T>) collection).listIterator();
		}
		return new ChainedListIterator<T>(iterators);
	}

	@Override public ListIterator<T> listIterator (final int arg0) {
		throw new UnsupportedOperationException(messages);
	}

	/**
	 * Uses the same index translation as get; the element is removed from the underlying member
	 * list itself.
	 */
	@Override public T remove (final int order) {
		int x = order;
		List<T> list = null;
		for (Collection<T> collection: all) {
			list = (List<T>) collection;
			if (list.size() > x) {
				break;
			}
			x -= list.size();
		}
		return list.remove(x);
	}

	@Override public T set (final int arg0, final T arg1) {
		throw new UnsupportedOperationException(messages);
	}

	@Override public List<T> subList (final int arg0, final int arg1) {
		throw new UnsupportedOperationException(messages);
	}

	// reverses the masking of the stored message text
	private static char[] unmask (final String s) {
		final char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x4d;
		}
		return chars;
	}

	private static String decode (final char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			final int key;
			switch (i % 5) {
			case 0:
				key = 94;
				break;
			case 1:
				key = 6;
				break;
			case 2:
				key = 68;
				break;
			case 3:
				key = 12;
				break;
			default:
				key = 77;
				break;
			}
			chars[i] ^= key;
		}
		return new String(chars).intern();
	}
}
