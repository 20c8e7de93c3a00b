/*
 * Array-backed LIFO stack built on the Pool base, whose table and cursor fields hold the elements
 * and the top index; a negative cursor means the stack is empty. push advances the cursor and asks
 * the base to grow the table when the cursor runs off its end. pop, peek and peekBottom read
 * through the cursor and throw NoSuchElementException when empty. Iteration and toString go
 * through a ReverseArrayIterator.
 */
package com.privavik;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ObjectStack<E> extends Pool<E[]> implements Iterable<E>
{
	private static final String emptyMessage;

	static {
		emptyMessage = decodeString(decodeChars(""));
	};

	public ObjectStack()
	{
		this(10);
	}

	public ObjectStack(int initialCapacity)
	{
		// The default scale factor of 110 is passed to Pool together with the capacity.
		this(initialCapacity, 110);
	}

	public ObjectStack(int initialCapacity, int scaleFactor)
	{
		super(initialCapacity, scaleFactor);
	}

	@SuppressWarnings("unchecked")
	@Override
	public Iterator<E> iterator()
	{
		return new ReverseArrayIterator(this, null);
	}

	public E peek()
	{
		if (this.cursor < 0)
		{
			throw new NoSuchElementException(emptyMessage);
		}

		E topE = this.table[this.cursor];
		return topE;
	}

	public E pop()
	{
		if (this.cursor < 0)
		{
			throw new NoSuchElementException(emptyMessage);
		}

		// Post-decrement reads the top slot first and then moves the cursor down one.
		E topE = this.table[this.cursor--];
		return topE;
	}

	public void push(E elementToPush)
	{
		// The cursor moves first, so a cursor equal to table.length means the table is full. For
		// example, with capacity 10 the eleventh push sees cursor 10 and grows before storing.
		if (++this.cursor == this.table.length)
		{
			this.grow();
		}
		
		this.table[this.cursor] = elementToPush;
	}

	public E peekBottom()
	{
		if (this.cursor < 0)
		{
			throw new NoSuchElementException(emptyMessage);
		}

		// Slot 0 holds the oldest element still on the stack. Any non-negative cursor means slot 0
		// is occupied.
		E topE = this.table[0];
		return topE;
	}

	@Override
	public String toString()
	{
		String joined;
		joined = join(this.iterator());
		return joined;
	}	

	@Override
	protected E[] allocate(int size)
	{
		// A generic array cannot be created directly, so an Object array is cast to E[].
		@SuppressWarnings("unchecked")
		E[] table = (E[]) new Object[size];
		return table;
	}
	
	/**
	 * Changes only a one-character input, XORing it with 28; longer or empty inputs come back
	 * unchanged.
	 */
	private static char[] decodeChars(String s)
	{
		char[] chars = s.toCharArray();
		if (chars.length == 1)
		{
			chars[0] = (char) (28 ^ chars[0]);
		}
		return chars;
	}

	/**
	 * XORs each char in place with the key byte at index i mod 5 and interns the result.
	 */
	private static String decodeString(char[] charsToEncode)
	{
		byte xorCode[] =
		{
			39, 87, 103, 53, 28
		};
		
		for (int i = 0; i < charsToEncode.length; ++i)
		{
			char c = charsToEncode[i];
			char xorByte;
			switch(i % xorCode.length)
			{
			default:
				xorByte = (char) xorCode[i % xorCode.length];
			}
			
			c ^= xorByte;
			charsToEncode[i] = c;
		}
		
		String result = new String(charsToEncode).intern();
		return result;
	}
}
