package com.privavik;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Iterator over a wrapped list that supports removal.
 */
class ListItr<E> implements Iterator<E> {
	
	protected final List<E> list;
	
	/**
	 * Index of element to be returned by subsequent call to next.
	 */
	int cursor = 0;
	
	/**
	 * Index of element returned by most recent call to next.
	 * Reset to -1 if this element is deleted by a call to remove.
	 */
	int lastRet = -1;

	ListItr(List<E> list, int index) {
		this.list=list;
		cursor = index;
	}

	@Override
	public final boolean hasNext(){return cursor != list.size();}

	@Override 
	public final E next(){
		try{
			E next = list.get(cursor);
			lastRet = cursor++;
			return next;
		} 
		catch (IndexOutOfBoundsException ex){
			throw (NoSuchElementException)new NoSuchElementException().initCause(ex);
		}
	}
	
	@Override
	public final void remove(){
		if (lastRet == -1)
			throw new IllegalStateException();
		try{
			list.remove(lastRet);
			if (lastRet < cursor)
				cursor--;
			lastRet = -1;
		} 
		catch (IndexOutOfBoundsException ex){
			throw (ConcurrentModificationException)new ConcurrentModificationException().initCause(ex);
		}
	}
}
