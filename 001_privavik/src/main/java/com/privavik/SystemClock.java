/*
 * Returns wall-clock seconds since the epoch; 1500 ms gives 1.5.
 */
package com.privavik;

final class SystemClock extends ViewableRecords {

	@Override
	public double getValue() {
		return System.currentTimeMillis() / 1000.0;
	}
}
