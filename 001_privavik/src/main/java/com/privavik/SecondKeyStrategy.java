/*
 * Combiner that passes both keys to Validator.compareMac and returns its result.
 */
package com.privavik;

class SecondKeyStrategy implements Combiner {
	@Override
	public CheckResult combine(IntArrayKey k1, IntArrayKey k2) {
		return Validator.compareMac(k1, k2);
	}
}
