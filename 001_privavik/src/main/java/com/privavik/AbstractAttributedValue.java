/*
 * Gives each edge built on this base one fixed text form through a final toString: the target end,
 * a separator, the attribute, a second separator and then the source end. The separators sit in a
 * static array filled once when the class loads.
 */
package com.privavik;

public abstract class AbstractAttributedValue<NV, AT> implements Edge<NV, AT> {
    @Override public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(getTo());
        sb.append(strings[1]);
        sb.append(getAttribute());
        sb.append(strings[0]);
        sb.append(getFrom());
        return sb.toString();
    }private static final String[] strings = { decodeToString(decodeToChars("")), decodeToString(decodeToChars("")) };
    private static char[] decodeToChars(String input) {
        char[] output = input.toCharArray();
        if (output.length == 1)
            output[0] ^= 0x76;
        return output;
    }
    /**
     * Each character is XORed with a key picked by its index modulo 5, and the result is interned
     * so equal texts share one instance.
     */
    private static String decodeToString(char[] input) {
        for (int i = 0, length = input.length; i < length; i++)
            input[i] ^= (((i % 5) == 3) ? 'q'
                         : ((i % 5) == 4) ? 'v'
                         : ((i % 5) == 2) ? ')'
                         : ((i % 5) == 0) ? 'o'
                         : 'U');
        return new String(input).intern();
    }
}
