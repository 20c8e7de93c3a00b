package com.privavik;

/**
 * General interface for a measure with a descriptor and a current value.
 */
public interface Measurable {

	/** Descriptor of this measure. */
	NumericProvider getDescriptor();

	/** Current value of this measure. */
	double getValue();

}
