/*
 * Builds one interned string constant at class load by running a stored literal through two XOR
 * passes.
 */
package com.privavik.quablo;

/**
 * Holds constant string data used by the application.
 */
public final class ConstantStrings {
    /**
     * Computed once during class initialisation: decodeChars runs first, then decodeString works
     * over the same array.
     */
    public static final String value = decodeString(decodeChars(""));

    private ConstantStrings() {
    }

    /**
     * A one-character input gets an extra XOR with 120 before the later pass; input of any other
     * length is returned unchanged.
     */
    private static char[] decodeChars(String s) {
        char[] result = s.toCharArray();
        if (result.length == 1) {
            result[0] ^= 120;
        }
        return result;
    }

    /**
     * Each char is XORed in place with a key picked by its index modulo 5, so index 7 uses 28; the
     * result is interned.
     */
    private static String decodeString(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            switch (i % 5) {
                case 0:
                    chars[i] ^= 1;
                    break;
                case 1:
                    chars[i] ^= 23;
                    break;
                case 2:
                    chars[i] ^= 28;
                    break;
                case 3:
                    chars[i] ^= 67;
                    break;
                default:
                    chars[i] ^= 120;
            }
        }
        String d = new String(chars);
        return d.intern();
    }
}
