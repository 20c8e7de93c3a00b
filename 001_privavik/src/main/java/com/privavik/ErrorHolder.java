/*
 * Holds at most one Throwable for later use; rethrowWithCause turns a stored cause into a
 * RuntimeException whose message is the fixed prefix followed by the caller's text. While no cause
 * is set, the call returns normally, and setCause(null) brings it back to that state.
 */
package com.privavik;

public final class ErrorHolder {
    private Throwable cause = null;

    public void rethrowWithCause(String message) {
        if (this.cause != null) {
            RuntimeException result = new RuntimeException(PREFIX_MSG + message, this.cause);
            throw result;
        }
    }

    public Throwable getCause() {
        return this.cause;
    }

    public void setCause(Throwable throwable) {
        this.cause = throwable;
    }

    // Flips the single character of a one-character string.
    private static char[] xorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 1;
        }
        return chars;
    }

    // XORs each character with a key that repeats every five positions.
    private static String decryptString(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key depends only on the position modulo 5; for example index 7 gives 7 % 5 = 2
            // and so key 40, and index 4 falls to the default key 1.
            switch (i % 5) {
                case 0:
                    key = 96;
                    break;
                case 1:
                    key = 25;
                    break;
                case 2:
                    key = 40;
                    break;
                case 3:
                    key = 11;
                    break;
                default:
                    key = 1;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // intern returns the pooled instance, so equal results share one String object.
        return new String(chars).intern();
    }

    /**
     * Built once when the class initializes and placed before every message that rethrowWithCause
     * produces.
     */
    private static final String PREFIX_MSG = decryptString(xorChars(""));
}
