/*
 * Walks an ObjectStack's backing table from the slot at its cursor down to slot 0, so elements
 * come out in the reverse of their array order. The start position is read once at construction,
 * while the table is read on every call to next.
 */
package com.privavik;

import java.util.NoSuchElementException;

final class ReverseArrayIterator extends DecodedIterator {
    int index;
    final ObjectStack stack;

    private ReverseArrayIterator(ObjectStack list) {
        this.stack = list;
        this.index = list.cursor;
    }

    @Override
    public boolean hasNext() {
        boolean res = this.index >= 0;
        return res;
    }

    @Override
    public Object next() {
        if (hasNext()) {
            // Returns the element at index and then decrements it, so hasNext turns false once
            // index drops below 0; for cursor 2 the slots are read as 2, 1, 0.
            return ((Object[]) this.stack.table)[this.index--];
        }
        // Exhaustion raises NoSuchElementException carrying the class's fixed message.
        throw new NoSuchElementException(emptyMessage);
    }

    /**
     * The second argument is ignored; this overload only delegates to the private constructor.
     */
    ReverseArrayIterator(ObjectStack objectStack, ReverseArrayIterator reverseArrayIterator) {
        this(objectStack);
    }

    // Flips the single character of a one-character string.
    private static char[] xorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x4b;
        }
        return chars;
    }

    // XORs each character with a key that repeats every five positions.
    private static String decryptString(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key follows the position modulo 5; index 9 gives 9 % 5 = 4 and so the default
            // key 75.
            switch (i % 5) {
                case 0:
                    key = 16;
                    break;
                case 1:
                    key = 39;
                    break;
                case 2:
                    key = 40;
                    break;
                case 3:
                    key = 52;
                    break;
                default:
                    key = 75;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Built once at class initialization and used as the message when the iterator is exhausted.
     */
    private static final String emptyMessage = decryptString(xorChars(""));
}
