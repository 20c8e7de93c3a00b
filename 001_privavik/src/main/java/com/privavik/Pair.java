/*
 * Mutable holder for two values. The getters read the fields, and the PairConsumer accept methods
 * overwrite both fields or just one in place, so one instance can be refilled and reused.
 */
package com.privavik;

public final class Pair<FT, ST> extends AbstractPair<FT, ST> implements PairConsumer<FT, ST>
{
	
	private FT first;
	private ST second;

	protected Pair(FT first, ST second)
	{
		super();
		this.first = first;
		this.second = second;
	}
	
	@Override
	public FT getFirst()
	{
		return this.first;
	}
	
	@Override
	public ST getSecond()
	{
		return this.second;
	}
	
	@Override
	public void accept(FT first, ST second)
	{
		this.first = first;
		this.second = second;
	}

	@Override
	public void acceptFirst(FT first)
	{
		this.first = first;
	}

	@Override
	public void acceptSecond(ST second)
	{
		this.second = second;
	}
}
