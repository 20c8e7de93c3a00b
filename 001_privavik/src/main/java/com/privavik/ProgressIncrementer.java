/*
 * Spreads a fraction of a Counter's count-minus-capacity range over size calls to advance.
 * Example: count 100, capacity 20, fraction 0.5 and size 4 give a step of 10, moving the count
 * from 20 to 30, 40, 50 and 60.
 */
package com.privavik;

class ProgressIncrementer {

	private final Counter target;
	private final double step;
	private double current;

	ProgressIncrementer(Counter target, double fraction, long size) {
		this.target = target;
		int steps = target.getCount() - target.getCapacity();
		if (size == 0) {
			this.step = steps * fraction;
		} else {
			this.step = steps * fraction / size;
		}

		this.current = target.getCapacity();
	}

	void advance() {
		current += step;
		int newProgress = (int) current;
		target.setCount(newProgress);
	}
}
