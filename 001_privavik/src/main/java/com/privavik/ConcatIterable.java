/*
 * Presents several iterables as a single sequence, handing iteration to a FlatIterator that reads
 * the stored sources.
 */
package com.privavik;

import java.util.Iterator;

final class ConcatIterable<T> extends AbstractSequence<T> 
{
	final Iterable<? extends Iterable<? extends T>> sources;
	
	ConcatIterable( final Iterable<? extends Iterable<? extends T>> sources )
	{
		this.sources = sources;
	}
	
	@Override
	public Iterator<T> iterator()
	{
		return new FlatIterator( this );
	}
}
