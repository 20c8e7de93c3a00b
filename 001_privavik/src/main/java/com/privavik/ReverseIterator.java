/*
 * Iterates an IntStack's elements from the top index down to index 0, reading the stack's elements
 * array directly.
 */
package com.privavik;

import java.util.NoSuchElementException;

final class ReverseIterator extends DecodedIterator<Integer> {
    private ReverseIterator(IntStack intStack) {
        this.outer = intStack;
        // The starting index is fixed here, so for top 2 the iterator yields elements[2],
        // elements[1], elements[0]; a top below 0 gives an empty iteration.
        this.index = outer.top;
    }

    public boolean hasNext() {
        boolean result = index >= 0;
        return result;
    }

    public Integer next() {
        final Integer next;
        // Once index passes 0, next throws NoSuchElementException instead of reading out of
        // bounds.
        if (hasNext())
            next = outer.elements[index--];
        else
            throw new NoSuchElementException(message);
        return next;
    }

    int index;
    final IntStack outer;

    private static final String message = decodeString(decodeChars(""));

    private static char[] decodeChars(String strVal) {
        char[] result = strVal.toCharArray();
        int len = result.length;
        if (len == 1)
            result[0] ^= 0x000074;
        return result;
    }

    private static String decodeString(char[] source) {
        // XORs each char in place with a key chosen by its position modulo 5, then interns the
        // result.
        for (int i = 0, end = source.length; end > i; ++i) {
            int val = 0x000074;
            switch (i % 5) {
                case 0:
                    val = 0x000065;
                    break;
                case 1:
                    val = 0x000021;
                    break;
                case 2:
                    val = 0x000036;
                    break;
                case 3:
                    val = 0x000000A;
                    break;
                default:
                    break;
            }
            source[i] ^= val;
        }
        return new String(source).intern();
    }
}
