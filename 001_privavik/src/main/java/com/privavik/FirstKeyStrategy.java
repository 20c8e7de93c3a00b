/*
 * Combiner that passes both keys to Validator.compareHd and returns its result.
 */
package com.privavik;

class FirstKeyStrategy implements Combiner {
	@Override
	public CheckResult combine(IntArrayKey k1, IntArrayKey k2) {
		return Validator.compareHd(k1, k2);
	}
}
