package com.privavik;

import java.util.Collection;

import org.apache.commons.collections15.collection.SynchronizedCollection;

public final class LockedCollection extends SynchronizedCollection {
	private static final long serialVersionUID = -424171782730357105L;

	/**
	 * Factory method to create a synchronized collection that locks on the
	 * given object.
	 * 
	 * @param coll
	 *            the collection to decorate
	 * @param lock
	 *            the object to lock on
	 * @return a new synchronized collection backed by the given collection
	 */
	public static Collection wrap(final Collection coll, final Object lock) {
		return new LockedCollection(coll, lock);
	}

	
	/**
	 * Constructor that wraps (not copies).
	 * 
	 * @param coll
	 *            the collection to decorate
	 */
	protected LockedCollection(final Collection coll) {
		super(coll);
	}

	/**
	 * Constructor that wraps (not copies).
	 * 
	 * @param coll
	 *            the collection to decorate
	 * @param lock
	 *            the object to lock on
	 */
	LockedCollection(final Collection coll, final Object lock) {
		super(coll, lock);
	}

}
