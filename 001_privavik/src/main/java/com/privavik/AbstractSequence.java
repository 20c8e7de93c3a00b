/*
 * Gives iterable subclasses list-like value semantics. Equality compares elements pairwise, in
 * iteration order, against any Iterable. The hash folds element hashes with the 31-multiplier
 * scheme that java.util.List uses, and the text form comes from a recursive renderer. Subclasses
 * supply only iterator(), and each method here walks a fresh iterator, so every result follows the
 * subclass's current contents.
 */
package com.privavik;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Base for iterables with element-wise equals, hashCode and toString.
 *
 * @param <T> the element type
 */
abstract class AbstractSequence<T> implements Iterable<T> {

    /**
     * Arrays go through Arrays.toString and iterables are rendered element by element. Anything
     * else goes through String.valueOf, which yields "null" for null. An element that is identical
     * to its enclosing collection is written as a fixed marker instead of being recursed into, so
     * a collection that directly contains itself does not loop.
     */
    private static String render(Object target, Set<Object> renderedCollections) {
        if (target instanceof Object[]) {
            return Arrays.toString((Object[]) target);
        } else if (target instanceof Iterable) {
            Iterable<?> collection = (Iterable<?>) target;
            StringBuilder renderer = new StringBuilder();
            renderer.append("");
            Iterator<?> iterator = collection.iterator();
            // The separator is appended only after checking that another item follows, so a
            // three-element collection gets two separators and an empty one gets none.
            if (iterator.hasNext()) {
                while (true) {
                    Object item = iterator.next();
                    // Each nested call receives a new set that also holds the current collection,
                    // and the caller's set is left unchanged.
                    renderer.append(item == collection ? strings[0] : render(item, copyWith(renderedCollections, collection)));
                    if (!iterator.hasNext()) {
                        break;
                    }
                    renderer.append(strings[1]);
                }
            }
            renderer.append("");
            return renderer.toString();
        } else {
            return String.valueOf(target);
        }
    }

    /**
     * Copies instead of mutating, so sibling elements each see only their own ancestors.
     */
    private static Set<Object> copyWith(Set<Object> properties, Object self) {
        Set<Object> copy = new HashSet<>();
        copy.addAll(properties);
        copy.add(self);
        return copy;
    }

    protected AbstractSequence() {
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (!(object instanceof Iterable)) {
            return false;
        } else {
            // The result is true only when both sides have the same length and every pair matches
            // under null-safe equals. For example, [1,2] against [1,2,3] leaves the loop with the
            // second iterator still holding an element, so the final check returns false.
            Iterator<?> iterator1 = iterator();
            Iterator<?> iterator2 = ((Iterable<?>) object).iterator();
            while (iterator1.hasNext() && iterator2.hasNext()) {
                Object key2 = iterator1.next();
                Object key1 = iterator2.next();
                boolean result = key2 == null ? key1 == null : key2.equals(key1);
                if (!result) {
                    return result;
                }
            }
            return !iterator1.hasNext() && !iterator2.hasNext();
        }
    }

    @Override
    public int hashCode() {
        // For elements [a, b] the result is 31*(31*1 + h(a)) + h(b), with null counted as 0. Int
        // overflow wraps silently.
        int hashCode = 1;
        for (Iterator<?> iterator = iterator(); iterator.hasNext();) {
            Object item = iterator.next();
            hashCode = 31 * hashCode + (item == null ? 0 : item.hashCode());
        }
        return hashCode;
    }

    @Override
    public String toString() {
        // Rendering starts with an empty set of enclosing collections.
        return render(this, new HashSet<>());
    }
    private static final String[] strings = {
        decode(toChars("")),
        decode(toChars(""))
    };
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= '+';
        }
        return chars;
    }
    private static String decode(char[] chars) {
        for (int i = 0, len = chars.length; i < len; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 37;
                    break;
                case 1:
                    key = 93;
                    break;
                case 2:
                    key = 121;
                    break;
                case 3:
                    key = 7;
                    break;
                default:
                    key = 43;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
