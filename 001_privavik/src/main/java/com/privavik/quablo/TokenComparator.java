/*
 * Orders tokens by start position, wrapping each start in a Coordinate and using its comparison;
 * INSTANCE is a shared stateless comparator.
 */
package com.privavik.quablo;

import java.util.Comparator;

public final class TokenComparator implements Comparator<Token> {
	public static final TokenComparator INSTANCE = new TokenComparator();


	@Override
	public int compare(final Token o1, final Token o2) {
		return new Coordinate(o1.getStart()).compareTo(new Coordinate(o2.getStart()));
	}
}
