/*
 * Exception pairing a wrapped cause with a name: its message is String.format applied to a
 * class-constant pattern with the name as sole argument, and getName returns the name as given.
 * The pattern comes from the private helpers, which XOR chars in place with a five-position
 * cycling key and intern the result.
 */
package com.privavik.quablo;

public final class NamedException extends AppException4 {
    private final String name;
    private static final String MESSAGE_FORMAT = decodeString(decodeChars(""));

    public NamedException(final Throwable error, final String name) {
        super(String.format(MESSAGE_FORMAT, name), error);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    private static char[] decodeChars(final String value) {
        final char[] charBuf = value.toCharArray();

        if (charBuf.length == 1) {
            charBuf[0] ^= ')';
        }

        return charBuf;
    }

    private static String decodeString(final char[] charBuf) {
        final char[] values = charBuf;
        int len = values.length; 

        for(int index = 0; index < (len = len); index++) {
            values[index] ^= index % 5 == 0 ? '&' 
                    : ((index % 5 == 1) ? 'z' 
                    : index % 5 == 2 ? 'l'
                    : index % 5 == 3 ? ' ' : ')');
        }

        return new String(values).intern();
    }
}
