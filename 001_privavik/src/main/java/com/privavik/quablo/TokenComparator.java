package com.privavik.quablo;

import java.util.Comparator;

public final class TokenComparator implements Comparator<Token> {

	@Override
	public int compare(final Token o1, final Token o2) {
		return Comparisons.compare(o1.getSortKey(), o2.getSortKey());
	}
}
