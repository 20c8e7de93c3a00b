/*
 * Wraps another iterator and yields only the elements that are instances of the owner's type,
 * skipping the rest. Both hasNext and next call advance, which pulls from the inner iterator until
 * a match turns up and parks it in nextElement with hasPending set. next then clears the flag and
 * hands that element out. remove is passed to the inner iterator but refused while an element is
 * pending, because the inner iterator has already moved past the element the caller last received.
 */
package com.privavik;

import java.util.Iterator;
import java.util.NoSuchElementException;

final class FilteredIterator implements Iterator
{
	private final Iterator inner;

	private Object nextElement;
	
	private boolean hasPending;
	
	final CastingIterable owner;

	private static final String emptyMessage;
	
	static
	{
		emptyMessage = xorString(xorChars(""));
	}


	/**
	 * The owner supplies the type tested on each step, so the filter follows the owner's current
	 * type field.
	 */
	FilteredIterator(CastingIterable owner, Iterator inner)
	{
		this.owner = owner;
		this.inner = inner;
	}

	@Override
	public boolean hasNext()
	{
		if (this.hasPending)
			return true;
		else
			return this.advance();
	}

	@Override
	public Object next()
	{
		if (!this.hasPending)
			if (!this.advance())
				throw new NoSuchElementException();

		this.hasPending = false;
		return this.nextElement;
	}

	@Override
	public void remove()
	{
		// After hasNext has advanced, the inner iterator's last element is the pending one, so
		// removing now would delete an element the caller has not yet seen.
		if (this.hasPending)
		{
			throw new IllegalStateException(emptyMessage);
		}

		this.inner.remove();
	}

	private boolean advance()
	{
		while (this.inner.hasNext())
		{
			Object nextComponent = this.inner.next();
			// isInstance is false for null, so null elements are always skipped.
			if (this.owner.type.isInstance(nextComponent))
			{
				this.nextElement = nextComponent;
				this.hasPending = true;
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Changes only a one-character input, XORing it with 11; any other length passes through
	 * unchanged.
	 */
	private static char[] xorChars(String s)
	{
		char[] chars = s.toCharArray();
		if (chars.length == 1)
		{
			chars[0] = (char) (11 ^ chars[0]);
		}
		return chars;
	}

	/**
	 * XORs each char in place with the key byte at index i mod 5 and interns the result.
	 */
	private static String xorString(char[] charsToEncode)
	{
		byte xorCode[] =
		{
			110, 80, 13, 79, 11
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
