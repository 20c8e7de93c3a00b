/*
 * Abstract DataSource base that holds a fixed array of doubles. Equality and hashing are based on
 * the contents of that array. getValues hands out a copy, so callers cannot change the stored
 * values through it. A static helper turns an int into a short digit string, falling back to
 * EMPTY_RESULT, which is built by the two private character helpers at class load.
 */
package com.privavik.quablo;

import java.util.Arrays;

public abstract class DoubleVector implements DataSource {

    private final double values[];

	public static boolean debugMode = false;

    /**
     * Splits n into base-16 digits from the lowest upwards and keeps only digits 1 to 9, written
     * as decimal characters. For example, 37 gives 5 then 2, which yields "25". 26 gives 10, which
     * is dropped, then 1, so "1" is padded to "01". Zero and negative n skip the loop.
     */
    public static String toPaddedHex(int n) {
        String z = "";
        while (n > 0) {
        	int digit = n % 16;
        	// digits 1 to 9 are prepended, 10 to 15 add an empty text, 0 adds nothing
        	switch (digit) {
        	case 1:
        	case 2:
        	case 3:
        	case 4:
        	case 5:
        	case 6:
        	case 7:
        	case 8:
        	case 9:
        		z = new StringBuilder(Integer.toString(digit)).append(z).toString();
        		break;
        	case 10:
        	case 11:
        	case 12:
        	case 13:
        	case 14:
        	case 15:
        		z = new StringBuilder("").append(z).toString();
        		break;
        	default:
        		break;
        	}
        	n /= 16;
        }
        // Reached when n was zero or negative, or when every digit was 0 or 10 to 15.
        if (z.length()==0) return EMPTY_RESULT;
        if (z.length()==1) return ("0"+z);
        return z;
    }

    protected DoubleVector(final double... values) {
        this.values = values;
    }

    /**
     * Objects are equal only when their runtime classes are identical, so different subclasses
     * with the same values never match.
     */
    @Override
    public final boolean equals(final Object obj) {
        boolean result = true;
        if (this == obj) {
            result = true;
        } else if ((null == obj) ||
                (this.getClass() != obj.getClass())) {
            result = false;
        } else {
            result = Arrays.equals(
                    this.getValues(), ((DoubleVector) obj).getValues());
        }

        return result;
    }

    @Override
    public final double[] getValues() {
        return this.values.clone();
    }

    @Override
    public final int hashCode() {
        // The result is 31 plus the array hash, which stays consistent with equals because both
        // use the same array contents.
        return (1 * 31) + Arrays.hashCode(this.getValues());
    }

	private static char[] toXorChars(String strInput) {
		char[] chrInput=strInput.toCharArray();
		if (chrInput.length == 1) {chrInput[0]^=88;}
		return chrInput;
	}
	
	
	/**
	 * Changes the array in place, XORing each character with one of five values picked by its
	 * index modulo 5. It then returns the interned string.
	 */
	private static String xorDecode(char chrInput[]) {
		int xpos=0;int xl=chrInput.length;
		for(;xpos<xl;xpos++) {
			switch (xpos%5) {
			case 0: chrInput[xpos]^=5;break;
			case 1: chrInput[xpos]^=50;break;
			case 2: chrInput[xpos]^=61;break;
			case 3: chrInput[xpos]^=83;break;
			default: chrInput[xpos]^=88;break;
			}
		}
		return new String(chrInput).intern();
	}
    
    private static final String EMPTY_RESULT = xorDecode(toXorChars(""));
    
}
