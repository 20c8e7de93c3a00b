/*
 * Releasable that, on release, removes the one entity given at construction from the collection
 * given at construction. A second release calls remove again, and the collection decides how to
 * treat it.
 */
package com.privavik;

import java.util.Collection;

final class RemovalHandle<N> implements Releasable 
{
	private final Entity<N> element;
	private final Collection<Entity<N>> collection;
	
	RemovalHandle( final Collection<Entity<N>> collection, final Entity<N> element )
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
