/*
 * Bound constraint over Double values whose label comes from Messages under a key decoded once at
 * class load; the maximum and bound mode pass straight to BoundConstraint.
 */
package com.privavik.quablo;

import com.privavik.quablo.messages.Messages;

public final class DoubleProperty extends BoundConstraint<Double> {

    private static final String name = decodeString(xorChars(""));

    public DoubleProperty(final double maxValue, final BoundMode boundVersion) {
        super(Messages.getMessage(name), Double.class, maxValue, boundVersion);
    }

    /**
     * Only a one-character input is changed, by XOR with a fixed key.
     */
    private static char[] xorChars(final String str) {
        final char[] chars = str.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ ':');
        }
        return chars;
    }

    /**
     * XORs each character with a key picked by its position modulo 5, then interns the string.
     */
    private static String decodeString(final char[] chars) {
        final int length = chars.length;
        for (int i = 0; i < length; ++i) {
            int key = 0;
            switch (i % 5) {
                case 0:
                    key = 's';
                    break;
                case 1:
                    key = 'P';
                    break;
                case 2:
                    key = '\'';
                    break;
                case 3:
                    key = '\32';
                    break;
                default:
                    key = ':';
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return (new String(chars)).intern();
    }
}
