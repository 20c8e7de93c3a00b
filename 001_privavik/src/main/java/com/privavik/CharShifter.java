/*
 * Shifts characters 32 to 127, a 96-code range, by the stored offset, wrapping inside that range:
 * encode moves them down by shift and decode moves them up, so decode undoes encode. Other
 * characters pass through unchanged.
 */
package com.privavik;

public final class CharShifter {
	private final int shift;

	private static String applyShift(String value, int shift) {
		char[] charArray = value.toCharArray();
		try {
			for (int i = 0; i < charArray.length; i++) {
				char c = charArray[i];
				if (c >= 32 && c <= 127) {
					char newChar = (char) (c - 32);
					// floorMod keeps negative shifts inside the 96-character range
					newChar = (char) Math.floorMod(newChar + shift, 96);
					newChar += 32;
					charArray[i] = newChar;
				}
			}
			return new String(charArray);
		} catch (Exception e) {
			return null;
		}
	}

	public CharShifter(int shift) {
		this.shift = shift;
	}

	public String encode(String s) {
		return applyShift(s, -shift);
	}

	public String decode(String s) {
		return applyShift(s, shift);
	}
}
