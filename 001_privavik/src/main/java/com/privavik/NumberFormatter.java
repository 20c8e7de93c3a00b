/*
 * Formats a duration given in seconds as milliseconds: the value is multiplied by 1000, formatted
 * with a shared DecimalFormat built from a stored pattern, and then a stored suffix is appended.
 */
package com.privavik;

import java.text.DecimalFormat;

final class NumberFormatter {
    final static double unsetValue = -1.0D;
    final static DecimalFormat formatter;
    private static final String strings;

    static {
        strings = decodeString(decodeChars(""));
        formatter = new DecimalFormat(decodeString(decodeChars("")));
    }

    static String formatSeconds(double value) {
        // Example: 0.25 seconds becomes 250.0, which the pattern formats before the suffix is
        // added.
        return formatter.format(1000.0D * value) + NumberFormatter.strings;
    }

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private NumberFormatter() {
    }

    private static char[] decodeChars(String enc)
    {
        char chars[] = enc.toCharArray();
        if (chars.length == 1)
            chars[0] ^= 94;
        return chars;
    }

    private static String decodeString(char chars[])
    {
        for (int i = 0,max = chars.length; i < max; i++)
            chars[i] ^= i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 94 : 86 : 103 : 122 : 120;
        return (new String(chars)).intern();
    }
}
