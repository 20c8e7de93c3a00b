/*
 * Wraps one Boolean as a ValueSource whose extraction option is always PRODUCE_REPORT; getValue
 * hands back the stored value unchanged, null included.
 */
package com.privavik.quablo;

public final class BooleanResult2 implements ValueSource<Boolean> {
	private final Boolean value;

	public BooleanResult2(final Boolean b) {
		this.value = b;
	}

	@Override
	public ExtractionOption getOption() {
		return ExtractionOption.PRODUCE_REPORT;
	}

	@Override
	public Boolean getValue() {
		return this.value;
	}
}
