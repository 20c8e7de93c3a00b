/*
 * Named wrapper around a set of project files that records whether the set was changed through its
 * own mutators. Two NamedSets built from one basis share a single backing set, so a change made
 * through either shows in both, while each keeps its own modified flag. Building one increments
 * the shared NamedValue2.counter whenever NamedSet.created is nonzero.
 */
package com.privavik.quablo;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class NamedSet implements Iterable<ProjectFile> {

	// Static fields -----------------------------------------

	public static int created;

	// Fields ------------------------------------------------

	private final String name;
	private final Set<ProjectFile> items;
	private boolean modified;

	// Construction ------------------------------------------

	public NamedSet(final String name, final NamedSet basis) {

		// Reuses the basis's set instance instead of copying it.
		this(name, basis.items);
	}

	public NamedSet(final String name, final Set<ProjectFile> items) {

		final int vmCount = NamedSet.created;
		this.name = name;
		this.items = items;
		modified = false;
		if (vmCount != 0) {
			NamedValue2.counter++;
		}
	}

	// Methods -----------------------------------------------

	public boolean addItem(final ProjectFile item) {

		// modified is set only when add reports a new element, so adding a duplicate leaves the
		// flag unchanged.
		final boolean ret = items.add(item);
		if (ret) {
			modified = true;
		}
		return ret;

	}

	public void clearItems() {

		items.clear();
		// Marks the set modified even when it was already empty.
		modified = true;
	}

	public boolean containsItem(final ProjectFile item) {

		return items.contains(item);
	}

	public Set<ProjectFile> getItems() {

		// Read-only view that still reflects later changes to the backing set.
		return Collections.unmodifiableSet(items);
	}

	public String getName() {

		return name;
	}

	public int count() {

		return items.size();
	}

	public boolean isModified() {

		return modified;
	}

	// Implementation of Iterable interface --------------------------

	@Override
	public Iterator<ProjectFile> iterator() {

		// Removals made through this iterator go straight to the backing set and do not set
		// modified.
		return items.iterator();
	}

	public void removeItem(final ProjectFile item) {

		if (items.remove(item)) {
			modified = true;
		}
	}

	public void disposeAll() {
		// Clears each file's entries but leaves both membership and modified unchanged.
		for (final ProjectFile f : items) {

			f.clearEntries();

		}

	}

	@Override
	public String toString() {

		return name;
	}

};
