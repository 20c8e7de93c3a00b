/*
 * Matches Marker objects that are AnnotationHolder instances whose annotation type equals the
 * class given to the constructor, and rejects every other marker. The toString method fills a
 * static format pattern with the Marker class name and the target type name. When
 * RuleChecks.debugFlag is set, it also increments the shared NamedValue2 counter.
 */
package com.privavik.quablo;

import org.apache.commons.collections15.Predicate;

final class ClassPredicate<A> implements Predicate<Marker> {
    private final Class<A> type;
    /**
     * The pattern is built once, at class load, by passing a literal through toXorChars and then
     * xorDecode.
     */
    private static final String strings = xorDecode(toXorChars(""));

    public ClassPredicate(Class<A> type) {
        this.type = type;
    }

    @Override
    public boolean evaluate(Marker object) {
        // instanceof is false for null, so a null marker falls through and returns false.
        if (object instanceof AnnotationHolder) {
            AnnotationHolder rendering = (AnnotationHolder) object;
            return rendering.getAnnotationType().equals(type);
        }

        return false;
    }

    @Override
    public String toString() {
        boolean flag = RuleChecks.debugFlag;
        String s = String.format(strings, Marker.class.getName(),type.getName());
        if(flag) {
            ++NamedValue2.counter;
        }
        return s;
    }

    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1)
            chars[0] ^= 0x67;
        return chars;
    }

    private static String xorDecode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            char key;
            // The key repeats every five positions, so index 7 uses the same key as index 2 (case
            // 2).
            switch (i % 5) {
                case 0: key = 0x05; break;
                case 1: key = 0x68; break;
                case 2: key = 0x0D; break;
                case 3: key = 0x52; break;
                default: key = 0x67; break;
            }
            chars[i] ^= key;
        }
        // Interning means equal results share one String instance.
        return new String(chars).intern();
    }
}
