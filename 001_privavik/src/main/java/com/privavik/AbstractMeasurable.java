/*
 * Base for measurables that keep a count and report it against getLimit(), either as a Ratio or as
 * the limit divided by the count.
 */
package com.privavik;

public abstract class AbstractMeasurable implements Measurable2
{
	protected int count;
	
	protected AbstractMeasurable()
	{
		count = 0;
	}
	
	public final int getCount() 
	{ 
		return count;
	}
	
	public final Ratio getRatio()
	{
		return Ratio.of( getLimit(), count );
	}
	
	public final double getValue()
	{
		// The division is done in doubles, so a zero count gives infinity, or NaN when the limit
		// is also zero, instead of throwing.
		return ( double ) getLimit() / ( double ) getCount();
	}
	
	public static int total;
}
