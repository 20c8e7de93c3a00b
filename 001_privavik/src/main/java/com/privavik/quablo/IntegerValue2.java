package com.privavik.quablo;

/**
 * Holds an int value; its name is the value's decimal text.
 */
public final class IntegerValue2 implements NamedValue<Integer> {
	
	private final int value;
	
	public IntegerValue2(int param) {
		value = param;	
	}

	@Override
	public String getName() {
		return Integer.toString(value);
	}


	@Override
	public Integer getValue() {
		return value;
	}
}
