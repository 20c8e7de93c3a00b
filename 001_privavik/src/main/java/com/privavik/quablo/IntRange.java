/*
 * Holds a fixed pair of int bounds, exposed as the min and max rank, and takes the rank as their
 * difference. Equality and hashing need the same concrete class and both bounds, and toString
 * places the bounds between three static text parts built once when the class loads.
 */
package com.privavik.quablo;

public abstract class IntRange
	implements Ranked
{
	private final int start;
	private final int end;
	private static final String[] formatParts;
	
	protected IntRange(final int min, final int max)
	{
		this.start = min;
		this.end = max;
	}
	
	@Override
	public final boolean equals(final Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		// Comparing exact classes means two different subclasses with the same bounds are not
		// equal.
		if (getClass() != obj.getClass())
		{
			return false;
		}
		final IntRange other = (IntRange) obj;
		if (start != other.start)
		{
			return false;
		}
		if (end != other.end)
		{
			return false;
		}
		return true;
	}
	
	@Override
	public final int getRank()
	{
		// For start 3 and end 7 this returns 4.
		return getMaxRank() - getMinRank();
	}
	
	@Override
	public final int getMinRank()
	{
		return start;
	}
	
	@Override
	public final int getMaxRank()
	{
		return end;
	}
	
	@Override
	public final int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// For start 2 and end 5 this gives 31 * (31 + 2) + 5 = 1028.
		result = prime * result + start;
		result = prime * result + end;
		return result;
	}
	
	@Override
	public final String toString()
	{
		// Part 1 goes before the minimum, part 2 between the bounds and part 0 after the maximum.
		return new StringBuilder(formatParts[1]).append(getMinRank()).append(formatParts[2]).append(getMaxRank())
		                                        .append(formatParts[0]).toString();
	}
	
	static
	{
		formatParts = new String[]
		{
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars(""))
		};
	}
	
	// XOR-decodes the obfuscated string constants
	private static char[] decodeChars(final String source)
	{
		final char[] chars = source.toCharArray();
		if (chars.length == 1)
		{
			chars[0] = (char) (chars[0] ^ 9);
		}
		return chars;
	}
	
	private static String decodeString(final char[] chars)
	{
		// The mask cycles by index mod 5 through 19, 62, 100, 16, 9, and a single char has already
		// been XORed with 9 in decodeChars.
		for (int i = 0, n = chars.length; i < n; i++)
		{
			int mask;
			switch (i % 5)
			{
				case 0:
					mask = 19;
					break;
				case 1:
					mask = 62;
					break;
				case 2:
					mask = 100;
					break;
				case 3:
					mask = 16;
					break;
				default:
					mask = 9;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
}
