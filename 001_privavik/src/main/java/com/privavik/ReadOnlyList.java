/*
 * Abstract List whose mutating methods are final and each throw UnsupportedOperationException,
 * leaving reads to subclasses.
 */
package com.privavik;

import java.util.Collection;
import java.util.List;

public abstract class ReadOnlyList<T> implements List<T> {

	/**
	 * The generic return lets the call stand where any type is expected; it never returns
	 * normally.
	 */
	private static <T> T unsupported() {
		throw new UnsupportedOperationException();
	}

	@Override public final void add (final int index, final Object item) {
		unsupported();
	}

	@Override public final boolean add (final Object item) {
		unsupported();
		// Unreachable, but the compiler requires a return because it cannot see that unsupported
		// always throws.
		return false;
	}

	@Override public final boolean addAll (final Collection<? extends T> items) {
		unsupported();
		return false;
	}

	@Override public final boolean addAll (final int index, final Collection<? extends T> items) {
		unsupported();
		return false;
	}

	@Override public final void clear() {
		unsupported();
	}

	@Override public final T remove (final int index) {
		unsupported();
		return null;
	}

	@Override public final boolean remove (final Object item) {
		unsupported();
		return false;
	}

	@Override public final boolean removeAll (final Collection<?> items) {
		unsupported();
		return false;
	}

	@Override public final boolean retainAll (final Collection<?> items) {
		unsupported();
		return false;
	}

	@Override public final T set (final int index, final T thing) {
		unsupported();
		return null;
	}
}
