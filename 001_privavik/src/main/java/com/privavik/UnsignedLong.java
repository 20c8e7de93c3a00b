/*
 * Wraps a long and reads its 64 bits as an unsigned number for text output.
 */
package com.privavik;

import java.math.BigInteger;

/**
 * UnsignedLong wrappers.
 */
public class UnsignedLong {

	private final long value;

	UnsignedLong(long value){
		this.value=value;
	}

	public String toUnsignedString(){
		BigInteger bi = BigInteger.valueOf(value);
		// A negative value is raised by 2^64, e.g. -1 becomes 18446744073709551615, before
		// Validator.formatChecked formats it.
		if (bi.signum() < 0) {
			bi = bi.add(BigInteger.ONE.shiftLeft(64));
		}
		return Validator.formatChecked(bi);
	}

	public long getValue(){return value;}

	@Override
    public String toString(){return toUnsignedString();}
}
