/*
 * Builds an IntSet of a given size and refuses a negative count.
 */
package com.privavik;

public final class IntegerSources {
    public static IntSet of(int count) {
        // Zero is accepted; a negative count throws IllegalArgumentException with the count
        // formatted into the message.
        if (count < 0) {
            throw new IllegalArgumentException(String.format(message, new Object[] { count }));
        }

        return new IntRangeSet(count);
    }

    /**
     * Private, so the class serves only through its static factory.
     */
    private IntegerSources() {
        super();
    }private static final String message = decodeToString(decodeToChars(""));private static char[] decodeToChars(String input) {
        char[] output = input.toCharArray();
        if (output.length == 1)
            output[0] ^= 0x5;
        return output;
    }
    private static String decodeToString(char[] input) {
        for (int i = 0, length = input.length; i < length; i++)
            input[i] ^= (((i % 5) == 3) ? 0x3
                         : ((i % 5) == 4) ? 0x5
                         : ((i % 5) == 2) ? 0xf
                         : ((i % 5) == 0) ? 0xa
                         : 'd');
        return new String(input).intern();
    }
}
