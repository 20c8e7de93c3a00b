/*
 * Gray color held as a single DoubleVector component and reported as ColorSpace2.GRAY. The stored
 * value is scaled by 255 and repeated three times for getName's hex pairs and getData's bytes.
 * Fixed thresholds on the same value decide isEnabled and isVisible.
 */
package com.privavik.quablo;

import java.text.MessageFormat;

public final class GrayColor extends DoubleVector {

	/**
	 * Format pattern built at class load by the XOR routine below and used by toString.
	 */
	private static final String pattern = xorDecode(toXorChars(""));

    public GrayColor(double v) {
        super(v);
    }

    @Override
    public ColorSpace2 getSettings() {
       return ColorSpace2.GRAY;
    }

    @Override
    public boolean isEnabled() {
        final double[] values = getValues();
        // True only below 0.01: 0.005 gives true, while 0.01 gives false.
        return values[0] < 0.01;
    }

    @Override
    public boolean isVisible() {
        final double[] values = getValues();
        // Strict comparison, so exactly 0.8 returns false.
        return values[0] > 0.8;
    }

    @Override
    public String getName() {
        final double[] values = getValues();
        
        // The same channel appears three times; for example, 0.5 × 255 = 127.5 truncates to 127
        // for each part.
        return toPaddedHex((int) (values[0] * 255.0)) +
        	toPaddedHex((int) (values[0] * 255.0)) +
        	toPaddedHex((int) (values[0] * 255.0)); 
    }

    @Override
    public byte[] getData() {
        final double[] values = getValues();
        byte[] b = new byte[3];
        // The cast keeps only the low 8 bits, so 1.0 gives 255, stored as byte -1, and values past
        // 1.0 wrap around.
        b[0] = (byte) (values[0] * 255.0);
        b[1] = (byte) (values[0] * 255.0);
        b[2] = (byte) (values[0] * 255.0);
        return b;
    }

    @Override
    public String toString() {

        // The gray value is passed as the single format argument.
        return MessageFormat
            .format(pattern, getValues()[0]).replace((""), "");
    }

	private static char[] toXorChars(String data) {
		char[] chars = data.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 69;
		}
		return chars;
	}

	/**
	 * Keys by index mod 5 are 52, 5, 58, 9, then 69; a one-character input first gets an extra XOR
	 * with 69 in toXorChars.
	 */
	private static String xorDecode(final char[] b) {
		int i = 0;
		int len = b.length;
		while (i < len) {
			char key;
			switch (i % 5) {
			case 0:
				key = 52;
				break;
			case 1:
				key = 5;
				break;
			case 2:
				key = 58;
				break;
			case 3:
				key = 9;
				break;
			default:
				key = 69;
				break;
			}

			b[i] ^= key;

			++i;
		}
		return new String(b).intern();
	}
}
