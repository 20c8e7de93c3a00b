/*
 * Gives pair implementations value semantics from their two components: equality, a hash code and
 * a "<first,second>" text form, all final so subclasses cannot change them.
 */
package com.privavik;

import com.privavik.quablo.NamedValue2;

public abstract class AbstractPair<FT, ST> implements Pair3<FT, ST>
{
	@Override
	public final boolean equals(Object o)
	{
		if ( o == null )
			return false;
		if ( o == this )
			return true;
		// Any Pair3 qualifies, so pairs of different implementing classes are equal when both
		// components match.
		if ( o instanceof Pair3 )
		{
			Pair3<?, ?> other = (Pair3<?, ?>) o;
			return EqualityUtils.equal(getFirst(), other.getFirst())
				&& EqualityUtils.equal(getSecond(), other.getSecond());
		}
		return false;
	}

	@Override
	public final int hashCode()
	{
		// Example: component hashes 1 and 2 give (31+1)*31+2 = 994.
		return (1 * 31 + EqualityUtils.hash(getFirst())) * 31 + EqualityUtils.hash(getSecond());
	}

	@Override
	public final String toString()
	{
		final boolean enabled = DebugFlags.enabled;
		StringBuilder builder = new StringBuilder();
		builder.append("<");
		builder.append(getFirst());
		builder.append(",");
		builder.append(getSecond());
		builder.append(">");
		String s = builder.toString();
		if ( enabled )
			NamedValue2.counter++;
		return s;
	}
}
