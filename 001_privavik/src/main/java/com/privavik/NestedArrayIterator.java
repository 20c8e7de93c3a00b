/*
 * Walks every element of an ObjectHashSet's bucket arrays in order, skipping null buckets, and
 * fails fast with ConcurrentModificationException if the set's modCount changes after the iterator
 * was created.
 */
package com.privavik;

import com.privavik.quablo.NamedValue2;

import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

final class NestedArrayIterator extends DecodedIterator 
{
	   public NestedArrayIterator(ObjectHashSet outer)
	   {
		 this.outer = outer;
	     this.expectedModCount = outer.modCount;
	     this.outerIndex = 0;
	     // Starting at -1 lets the first increment in next land on index 0 of bucket 0.
	     this.innerIndex = -1;		   
	   }


	private final ObjectHashSet outer;	  
	/**
	 * Fixed at construction; this iterator never updates it, so any change to the set invalidates
	 * it.
	 */
	private final int expectedModCount;

    private int outerIndex, innerIndex;
  	
	public boolean hasNext() 
	{ 
	  checkModCount(); 
	  
	  // Works on copies, so hasNext finds the next position without moving the cursor.
	  int o = outerIndex; int i = innerIndex;
	  
	  while ( o < outer.buckets.length ) 
	  {
		i++; 
		  
	    if ( null != outer.buckets[o] && i < outer.buckets[o].length ) 
	      return true;

	    o++; i = -1;
	  }
	  
	  return false;
    }
	   
	public Object next() 
	{
	  final boolean enabled = IteratorFlags.enabled;
	  checkModCount();
	  if ( enabled )
	    NamedValue2.counter++;

	  // Example: buckets [null, [a, b]] give a, then b; the third call moves past both buckets and
	  // throws NoSuchElementException.
	  while ( outerIndex < outer.buckets.length ) 
	  {
	    innerIndex++;

        if ( null == outer.buckets[outerIndex] || innerIndex >= outer.buckets[outerIndex].length ) 
	    {
	      outerIndex++; innerIndex = -1;
        } else 
        {
          // Entries are returned as stored, including any null slot inside a bucket.
          return outer.buckets[outerIndex][innerIndex];
        }
      }

	  throw new NoSuchElementException(messages[0]);
    }
    

	private void checkModCount()
    {
    	if ( expectedModCount != outer.modCount) 
    		throw new ConcurrentModificationException(messages[1]);
    }


	private static final String[] messages = 
	{
      decodeString( decodeChars( "" ) )
    , 
      decodeString( decodeChars( "" ) )	
	};    

	private static char[] decodeChars(String s)
	{
	  char[] chars = s.toCharArray();
	  if (chars.length == 1)
	    chars[0] ^= 0x48;
	  return chars;
	}

	private static String decodeString(char[] chars)
	{
	  for ( int i = 0, k, n = chars.length; i < n; i++ )
	  {
	    switch ( i % 5 )
	    {
	      case 0:
	        k = 56;
	        break;
	      case 1:
	        k = 89;
	        break;
	      case 2:
	        k = 124;
	        break;
	      case 3:
	        k = 41;
	        break;
	      default:
	        k = 72;
	        break;
	    }
	    chars[i] ^= k;
	  }
	  return new String(chars).intern();
	}
}
