/*
 * Zoom-factor helpers that step by 20. grow adds 20 while the factor is below 200, and shrink
 * subtracts 20 while it is above 20; otherwise the value comes back unchanged. Starting from 100,
 * grow yields 120 and so on up to 200, then stays there. A value off that grid, such as 190, grows
 * to 210.
 */
package com.privavik.quablo;

/* package */final class SizeUtils {
	private static final double STEP = 20.0;

	/* package */static final double DEFAULT_SIZE = 100.0;

	/* package */static double getDefaultSize() {
		return DEFAULT_SIZE;
	}

	/* package */static double grow(final double currentZoomFactor) {
		double result;
		if (currentZoomFactor < 200.0) {
			result = currentZoomFactor + STEP;
		} else {
			result = currentZoomFactor;
		}
		return result;
	}

	/* package */static double shrink(final double currentZoomFactor) {
		double result;
		if (currentZoomFactor > 20.0) {
			result = currentZoomFactor - STEP;
		} else {
			result = currentZoomFactor;
		}
		return result;
	}

	private SizeUtils() {
	}
}
