package com.privavik.quablo;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * A list of tokens that is sorted on demand by a comparator, so that items can be found
 * by binary search.
 */
public final class SortedItemList implements Iterable<Token>
{
	private boolean sorted;
	/** The items to be sorted. */
	private final List<Token> items;
	/** The internal comparator to be used in ordering. */
	private final Comparator<Token> comparator;

	/**
	 * Constructs an empty list.
	 */
	public SortedItemList()
	{
		this.items = Lists.newArrayList();
		this.comparator = TokenComparator.INSTANCE;
	}

	public SortedItemList(Comparator<Token> comparator)
	{
		this.items = Lists.newArrayList();
		this.comparator = comparator;
	}

	public SortedItemList(Iterable<Token> iterable)
	{
		this.items = Lists.newArrayList(iterable);
		this.comparator = TokenComparator.INSTANCE;
	}

	/**
	 * Adds an {@code Token} to the list.
	 * @param item the item to be added
	 * @return {@code true} if the item was added
	 */
	public boolean addItem(Token item)
	{
		boolean modify = this.items.add(item);
		updateSorted(modify);
		return modify;
	}
	
	/**
	 * Conditionally adds {@code item} if the item is not already in {@code items}.
	 * @param item the item to be added
	 * @return {@code true} if the item was added
	 */
	public boolean addIfAbsent(Token item)
	{
		if (this.items.contains(item)) { return false; }
		return addItem(item);
	}

	/**
	 * Removes the item at index {@code indx} from this item list.
	 * @param indx index
	 */
	public void removeAt(int indx) { this.items.remove(indx); }

	/**
	 * Removes the first occurence of {@code item} from the list.
	 * @param item the item to be removed
	 * @return {@code true} if the item was in the list and was removed successfully
	 */
	public boolean remove(Token item) { return this.items.remove(item); }

	/**
	 * Dereferences {@code item} from {@code items}. If the list holds at most two items,
	 * no sorting will occur.
	 * @param item the item to be removed
	 * @return {@code true} if the item was found and removed
	 */
	public boolean removeSorted(Token item)
	{
		if (this.items.isEmpty()) { return false; }
		if (this.items.size() <= 2) {
			return this.items.remove(item);
		}
		ensureSorted();
		final int indx = Collections.binarySearch(this.items, item, this.comparator);
		if (indx < 0) { return false; }
		return this.items.remove(indx) != null;
	}

	/**
	 * Sets the cell {@code index} to the value {@code item}.
	 * @param index the position in the list to be set to
	 * @param item the item to be set
	 * @return {@code true} if a non-null item was replaced
	 */
	public boolean set(int index, Token item)
	{
		final boolean set = this.items.set(index, item) != null;
		updateSorted(set);
		return set;	
	}

	public int size() { return this.items.size(); }

	/**
	 * Clears this item list
	 */
	public void clear()
	{
		this.items.clear();
		this.sorted = true;
	}
	
	public boolean isEmpty() { return this.items.isEmpty(); }

	/**
	 * Sorts the list unless it is already known to be sorted.
	 */
	public void ensureSorted()
	{
		if (!this.sorted) {
			sortItems();
			this.sorted = true;
		}
	}

	/**
	 * Returns {@code true} if the list contains {@code item}.
	 * @param item the item to look for
	 * @return {@code true} if the item is in the list
	 */
	public final boolean contains(Token item) { return this.items.contains(item); }

	/**
	 * @return the item at position {@code index}
	 */
	public Token get(int index) { return this.items.get(index); }

	/**
	 * @return The first element in this item list.
	 */
	public Token first()
	{
		if (this.items.isEmpty()) { return null; }
		return this.items.get(0);
	}

	/**
	 * @return The last element inside this item list.
	 */
	public Token last()
	{
		if (this.items.isEmpty()) { return null; }
		return this.items.get(this.items.size() - 1);
	}

	@Override
	public Iterator<Token> iterator()
	{
		return this.items.iterator();
	}

	/**
	 * @see {@link Object#toString()}
	 */
	@Override
	public String toString() { return this.items.toString(); }

	/**
	 * Sorts items in the list.
	 */
	private void sortItems()
	{
		if (!isTrivial()) {
			if (this.comparator == null) {
				Collections.sort(this.items);
			}
			else {
				Collections.sort(this.items, this.comparator);
			}
		}
	}

	private boolean isTrivial() { return (this.items.size() <= 1); }

	private void updateSorted(boolean modify)
	{
		this.sorted = this.sorted && !modify && isTrivial();
	}
}
