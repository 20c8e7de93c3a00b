/*
 * ORs each value set into the flag, so it stays true until clear.
 */
package com.privavik;

final class BooleanAccumulator extends FlagSupplier<Boolean> {

	@Override
	public void set(Boolean obj) {
		value = value || obj;
	}

	@Override
	public void clear() {
		value = false;
	}
}
