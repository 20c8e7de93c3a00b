/*
 * Holds three typed values in final fields set once in the constructor; the third is read through
 * third() rather than a get-prefixed method.
 */
package com.privavik;

public final class Triple2<FT,ST,TT> extends AbstractTriple<FT,ST,TT> {
	private final FT first;
	private final ST second;
	private final TT third;

	public Triple2(FT first, ST second, TT third){
		this.first = first;
		this.second = second;
		this.third = third;
	}    

	@Override
	public FT getFirst(){return first;}

	@Override
	public ST getSecond(){return second;}

	@Override
	public TT third(){return third;}
}
