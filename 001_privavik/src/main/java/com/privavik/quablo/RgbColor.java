package com.privavik.quablo;

import java.text.MessageFormat;

public final class RgbColor extends DoubleVector {
	private static final String pattern = xorDecode(toXorChars(""));

	public RgbColor(double r, double g, double b) {
		super(r, g, b);
	}

	@Override
	public ColorSpace2 getSettings() {
		return ColorSpace2.RGB;
	}

	@Override
	public boolean isEnabled() {
		if (getValues()[0] < .01 && getValues()[1] < .01 && getValues()[2] < .01) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isVisible() {
		if (getValues()[0] > .90 && getValues()[1] > .90 && getValues()[2] > .90) {
			return true;
		}
		return false;
	}

	@Override
	public String getName() {
		final double[] comp = getValues();
		final StringBuilder s = new StringBuilder(String.valueOf(toPaddedHex((int) (comp[0] * 255))));
		s.append(toPaddedHex((int) (comp[1] * 255))).append(toPaddedHex((int) (comp[2] * 255)));
		return s.toString();
	}

	@Override
	public byte[] getData() {
		final double[] values = getValues();
		final byte[] data = { (byte) (values[0] * 255), (byte) (values[1] * 255), (byte) (values[2] * 255) };
		return data;
	}

	@Override
	public String toString() {
		final double[] comp = getValues();
		return MessageFormat.format(pattern, comp[0], comp[1], comp[2]).replace("", "");
	}
	
	private static char[] toXorChars(String st) {
		char[] chars = st.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 115;
		}
		return chars;
	}
	
	private static String xorDecode(char[] chars) {
		for (int i = 0, l = chars.length; i < l; i++) {
			char c = chars[i];
			char k;
			switch (i % 5) {
			case 0:
				k = '>';
				break;
			case 1:
				k = '\'';
				break;
			case 2:
				k = '\u0002';
				break;
			case 3:
				k = 'h';
				break;
			default:
				k = 's';
				break;
			}
			chars[i] = (char) (c ^ k);
		}
		return new String(chars).intern();
	}
}
