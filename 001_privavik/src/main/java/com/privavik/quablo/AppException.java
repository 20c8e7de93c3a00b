/*
 * Checked exception with a fixed message: one class-wide string is built when the class loads by
 * passing a char array through charsOf and then decodeString, and the no-argument constructor
 * gives it to every instance.
 */
package com.privavik.quablo;

public class AppException extends Exception {
    /**
     * Built once at class load and shared, interned, by every AppException.
     */
    private static final String strings = decodeString(charsOf(""));

    public AppException() {
        super(strings);
    }

    /**
     * Only a one-character input is changed, by XOR with 80; empty or longer input comes back as
     * its plain char array.
     */
    private static char[] charsOf(String str) {
        char[] ca = str.toCharArray();
        if (ca.length == 1) {
            ca[0] = (char)(ca[0] ^ 80);
        }

        return ca;
    }

    private static String decodeString(char[] encoded) {
        int n = encoded.length;

        for(int i = 0; i < n; ++i) {
            char c = encoded[i];
            byte key;
            // Key cycles by position: index 0 uses 73, 1 uses 57, 2 uses 70, 3 uses 45, 4 uses 80,
            // and index 5 starts again at 73.
            switch(i % 5) {
                case 0:
                    key = 73;
                    break;
                case 1:
                    key = 57;
                    break;
                case 2:
                    key = 70;
                    break;
                case 3:
                    key = 45;
                    break;
                default:
                    key = 80;
            }

            encoded[i] = (char)(c ^ key);
        }

        return (new String(encoded)).intern();
    }
}
