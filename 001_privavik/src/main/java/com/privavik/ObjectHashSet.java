/*
 * Hash set whose table is an array of buckets, each bucket being an array sized exactly to its
 * contents and created reflectively with elementType. put and get hash with hashCode, pick a
 * bucket by masking with the power-of-two table length, and compare elements with equals; put
 * replaces an equal element and returns the old one. Once size reaches threshold, which is
 * capacity times load factor and so 32 for the default 16 buckets at factor 2, the table doubles
 * and every element is re-appended. modCount increases on clear and on each new insert.
 */
package com.privavik;

import com.privavik.quablo.NamedValue2;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Iterator;

public final class ObjectHashSet<V extends Object> implements Iterable<V>
{
	/**
	 * Returns the hash unchanged, so the bucket index depends only on the low bits of hashCode.
	 */
	static int identityHash( int h )
	{
		return h;
	}
	
	/**
	 * Works only when length is a power of two. With length 16, h & 15 keeps the low four bits, so
	 * h = 37 goes to bucket 5.
	 */
	static int indexFor( final int h, final int length )
	{
		return h & ( length - 1 );
	}

	private final Class<? extends V> elementType;

	final float loadFactor;
	transient int size;
	int threshold;
	/**
	 * Each slot holds null or an array with exactly the elements of that bucket. appendToBucket
	 * replaces that array with a copy one element longer on every insert.
	 */
	transient V[] buckets[];

	// Constructors 

	public ObjectHashSet( final Class<? extends V> elementType )
	{
		this.elementType = elementType;
		loadFactor = DEFAULT_LOAD_FACTOR;
		allocate( DEFAULT_CAPACITY );
	}

	public ObjectHashSet( final Class<? extends V> elementType, final int initialCapacity )
	{
		this( elementType, initialCapacity, DEFAULT_LOAD_FACTOR );
	}

	public ObjectHashSet( final Class<? extends V> elementType, int initialCapacity, final float loadFactor )
	{
		this.elementType = elementType;
		if ( initialCapacity < 0 ) 
			throw new IllegalArgumentException( messages[ 0 ] + initialCapacity );

		// Rounds the requested capacity up to a power of two, capped at 2^30. A request of 20
		// steps through 1, 2, 4, 8, 16 and stops at 32, while a request of 0 leaves the capacity
		// at 1.
		int capacity = 1;
		if ( initialCapacity > MAXIMUM_CAPACITY )
			initialCapacity = MAXIMUM_CAPACITY;

		while ( capacity < initialCapacity )
			capacity <<= 1;

		// Rejects zero, negative and NaN load factors; positive infinity passes this check.
		if ( loadFactor <= 0 || Float.isNaN( loadFactor ) )
			throw new IllegalArgumentException( messages[ 1 ] + loadFactor );

		this.loadFactor = loadFactor;
		allocate( capacity );
		if ( NamedValue2.counter != 0 ) StateFlags.flag = !StateFlags.flag;
	}

	private static final String messages[] = 
	{
		decode( toChars( "" ) ),
		decode( toChars( "" ) )
	};
	
	static final int DEFAULT_CAPACITY = 16;
	static final int MAXIMUM_CAPACITY  = 1 << 30;

	/**
	 * A load factor above 1 lets buckets average two elements before the table grows.
	 */
	static final float DEFAULT_LOAD_FACTOR = 2;

	// Operations

	/**
	 * Removes all of the elements from this set.
	 */
	public void clear()
	{
		modCount++;
		// Sets every bucket to null but keeps the table, so the capacity stays the same. get,
		// appendToBucket and transfer all skip or handle null buckets.
		Arrays.fill( buckets, null );
		size = 0;
	}

	/**
	 * Returns <b>true</b> if this set contains the specified element.
	 */
	public boolean contains( final V value )
	{
		return get( value ) != null;
	}

	/**
	 * Returns the element instance contained in this set that matches the specified element, or null if this set contains no matching element.
	 */
	public V get( final V value )
	{
		// put rejects nulls as well, so no bucket ever holds null and element.equals below always
		// has a real receiver.
		if ( value == null ) throw new NullPointerException();

		final int h = identityHash( value.hashCode() );
		final V[] bucket = buckets[ indexFor( h, buckets.length ) ];
		if ( bucket != null )
			for ( final V element : bucket )
				if ( element.equals( value ) )
					return element;			
		return null;
	}

	/**
	 * Appends to bucket i without checking for duplicates. Callers must compute i with indexFor
	 * and confirm the element is absent first, as put does.
	 */
	void insert( final V element, final int i )
	{
		appendToBucket( buckets, i, element );
		// The post-increment compares the old size, so with threshold 32 the table doubles while
		// the 33rd element is being added.
		if ( size++ >= threshold )
			resize( 2 * buckets.length );
	}

	public boolean isEmpty() 
	{ 
		return size == 0; 
	}

	@Override
	public Iterator<V> iterator()
	{
		return new NestedArrayIterator( this );
	}

	/**
	 * Ensures that this set contains the specified element.
	 * @param element The element whose presence in this set is to be ensured. 
	 * @return The element previously contained in this set whose value <b>equals()</b> to the specified value.
	 */
	public V put( final V element )
	{
		if ( element == null ) throw new NullPointerException();

		// Uses the same index computation as get, so an equal element already in the set is found
		// and updated in its slot without changing size.
		final int i = indexFor( identityHash( element.hashCode() ), buckets.length );
		final V[] bucket = buckets[ i ];
		if ( bucket != null )
			for ( int slot = 0; slot < bucket.length; slot++ )
			{
				final V existingElement = bucket[ slot ];
				if ( existingElement.equals( element ) )
				{
					// Stores the new instance in place of the equal old one, so later get calls
					// return the newest instance.
					bucket[ slot ] = element;
					return existingElement;
				}
			}
		// Only a genuinely new element reaches this point and changes modCount and size.
		modCount++;
		insert( element, i );
		return null;
	}
	
	public int count()
	{
		return size;
	}

	/**
	 * Copies the bucket into a new array one slot longer and writes the element last. Order within
	 * a bucket therefore follows insertion, and each append costs time in proportion to the
	 * bucket's length.
	 */
	private void appendToBucket( final V[][] array, final int bucketIndex, final V element )
	{
		final V[] bucket = array[ bucketIndex ];
		// buckets are null after clear()
		final int length = bucket == null ? 0 : bucket.length;
		//noinspection unchecked
		final V[] nextBucket = (V[]) Array.newInstance( elementType, length + 1 );
		if ( bucket != null )
			System.arraycopy( bucket, 0, nextBucket, 0, length );
		nextBucket[ nextBucket.length - 1 ] = element;
		array[ bucketIndex ] = nextBucket;
	}
	
	private V[][] newBuckets( final int n )
	{
		// n empty buckets
		//noinspection unchecked
		return (V[][]) Array.newInstance( elementType, n, 0 );
	}

	private void allocate( final int capacity )
	{
		// The threshold is truncated to an int: 16 buckets at load factor 2 give 32.
		threshold = ( int ) ( capacity * loadFactor );
		buckets = newBuckets( capacity );
		onAllocated();
	}

	transient volatile int modCount;
	
	int bucketCount()
	{
		return buckets.length;
	}
	
	// Drop-In Hooks
	
	void onAllocated() {}
	
	float getLoadFactor()
	{
		return this.loadFactor;
	}

	void resize( final int newCapacity )
	{
		// At the maximum size the table is left unchanged and threshold becomes Integer.MAX_VALUE,
		// so insert stops asking to grow.
		if ( buckets.length == MAXIMUM_CAPACITY )
		{
			threshold = Integer.MAX_VALUE;
			return;
		}

		final V[][] newBuckets = newBuckets( newCapacity );
		// transfer reads the current buckets field, so buckets may be replaced only after transfer
		// has finished.
		transfer( newBuckets );
		buckets = newBuckets;
		threshold = ( int ) ( newCapacity * loadFactor );
	}

	/**
	 * Transfers all entries from current table to newTable.
	 */
	void transfer( final V[][] newBuckets )
	{
		final V[][] old = buckets;
		int capacity = newBuckets.length;
		for ( final V[] bucket : old )
		{
			if ( bucket == null ) continue;
			for ( final V element : bucket )
				appendToBucket( newBuckets, indexFor( identityHash( element.hashCode() ), capacity ), element );
		}
	}
	
	private static char[] toChars( final String raw )
	{
		final char[] cs = raw.toCharArray();
		if (cs.length == 1) cs[ 0 ] ^= 0x3E; // >
		return cs;
	}
	
	private static String decode( final char[] cs )
	{
		final int len = cs.length;
		for ( int i = 0; i < len; i++ )
	 		cs[ i ] ^= ( i % 5 ) == 0 ? 0x70 : // p
					   ( i % 5 ) == 1 ? 0x4E : // N
					   ( i % 5 ) == 2 ? 0x4A : // J
					   ( i % 5 ) == 3 ? 0x02 : 0x3E; 
		return new String( cs ).intern();
	}
}
