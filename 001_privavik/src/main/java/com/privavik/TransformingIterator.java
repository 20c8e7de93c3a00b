/*
 * Adapts an iterator by passing each element through the owning iterable's transformer, delegating
 * hasNext and remove unchanged.
 */
package com.privavik;

import java.util.Iterator;

class TransformingIterator implements Iterator 
  {
	TransformingIterator(TransformingIterable transformingIterable, Iterator<?> in) 
	{
	  outer = transformingIterable;
	  iterator = in;
	}
	
	final TransformingIterable outer;

    private final Iterator<?> iterator;

    
      public boolean hasNext() 
      {
        return iterator.hasNext();
      }

      public Object next() 
      {
        // The transformer runs lazily, once per next call, with no caching of results.
        return outer.transformer.transform(iterator.next());
      }

      public void remove() 
      {
        iterator.remove();
      }
    }
