package com.privavik;

import java.util.Collection;

final class RemovalHandle<N> implements Releasable 
{
	private final CleanableReference<N> element;
	private final Collection<CleanableReference<N>> collection;
	
	RemovalHandle( final Collection<CleanableReference<N>> collection, final CleanableReference<N> element )
	{
		this.collection = collection;
		this.element = element;
	}
	
	@Override
	public void release()
	{
		collection.remove( element );
	}
}
