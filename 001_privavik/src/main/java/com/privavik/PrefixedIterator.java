/*
 * Iterates the owner's value first and then each element of the owner's source iterable. index
 * counts next() calls: at 0 the prefix is still pending, at 1 the prefix was just returned, and
 * above 1 the calls pass to the source iterator. That iterator is created on the first hasNext()
 * after the prefix.
 */
package com.privavik;

import java.util.Iterator;

final class PrefixedIterator implements Iterator {

    final ConsIterable owner;
    private int index;
    private Iterator iter;

    /**
     * Obfuscated string literals.
     */
    private static final String[] encodedStrings = new String[]{
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))
    };

    PrefixedIterator(ConsIterable iterable) {
        this.owner = iterable;
        index = 0;
    }

    @Override
    public boolean hasNext() {
        // Before the first next() there is always one element, the prefix, even when the source is
        // empty.
        boolean enough = index == 0;
        if (enough) {
            return true;
        } else {
            if (iter == null) {
                iter = owner.source.iterator();
            }
            return iter.hasNext();
        }
    }

    @Override
    public Object next() {
        index++;
        if (index == 1) {
            return this.owner.value;
        }
        return iter.next();
    }

    @Override
    public void remove() {
        // Calling remove() before any next(), or right after the prefix, throws
        // IllegalStateException with a table message, because the prefix is not held in the
        // source. Later calls remove the element from the source itself.
        if (index == 0) {
            throw new IllegalStateException(encodedStrings[0]);
        } else if (index == 1) {
            throw new IllegalStateException(encodedStrings[1]);
        }

        iter.remove();
    }

    /**
     * Decoding of the obfuscated string literals.
     */
    private static char []decodeChars(String in) {
        char []arr = in.toCharArray();
        if (arr.length == 1) {
            arr[0] = (char) (arr[0]^68);
            return arr;
        }
        return arr;
    }

    private static String decodeString(char[] in) {
        for (int i = 0, len = in.length; i < len; i++) {
            char ch = in[i];
            int v = 0;
            switch (i % 5) {
                case 0:
                    v = 100;
                    break;
                case 1:
                    v = 99;
                    break;
                case 2:
                    v = 102;
                    break;
                case 3:
                    v = 48;
                    break;
                case 4:
                    v = 68;
                    break;
            }
            in[i] = (char) (ch ^ v);
        }
        return new String(in).intern();
    }

}
