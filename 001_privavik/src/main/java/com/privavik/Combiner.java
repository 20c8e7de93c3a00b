/*
 * Declares a single operation that merges two IntArrayKey sums into a CheckResult.
 */
package com.privavik;

interface Combiner
{
	public CheckResult combine( final IntArrayKey sum1, final IntArrayKey sum2 );
}
