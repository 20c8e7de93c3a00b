/*
 * Exception whose message pair describes a failing class. The caller's text is formatted through
 * one template, and a second line names the class with its simple name and a package description.
 * The package part is chosen by whether the class name starts with a fixed prefix. Both
 * constructors build the same two strings, and the second also chains a cause.
 */
package com.privavik.quablo;

public class ClassContextException extends ApplicationException {

    private static final long serialVersionUID = 1L;

    private final Class<?> type;

    /**
     * Five format templates, indexed by the helpers below: 0 is the prefix, 1 the class line, 2
     * the message, 3 the outside-package text and 4 the inside-package text.
     */
    private static final String[] texts = { xorDecode(toXorChars("")),
        xorDecode(toXorChars("")),
        xorDecode(toXorChars("")),
        xorDecode(toXorChars("")),
        xorDecode(toXorChars("")) };

    /**
     * Classes under the prefix get the fixed text at index 4, and any other class gets template 3
     * filled with its package name.
     */
    private static String describeClass(Class<?> type) {
        if (type.getName()
                .startsWith(packagePrefix())) {
            return texts[4];
        } else {
            return String
                    .format(
                            texts[3],
                            packageOf(type));
        }
    }

    /**
     * Template 1 receives two arguments, the package description and then the simple class name.
     */
    private static String formatClass(Class<?> type) {
        return String
                .format(
                        texts[1],
                        describeClass(
                                type),
                        type
                                .getSimpleName());
    }

    private static String packagePrefix() {
        return texts[0];
    }

    /**
     * Without a Package object the name is cut at its last dot, so "a.b.C" gives "a.b". A name
     * with no dot makes substring(0, -1) throw StringIndexOutOfBoundsException.
     */
    private static String packageOf(Class<?> type) {
        if (type.getPackage() != null) {
            return type
                    .getPackage()
                    .getName();
        } else {
            final int type2 = type.getName().lastIndexOf('.');
            return type.getName()
                    .substring(0, type2);
        }
    }

    public ClassContextException(final Class<?> type, final String message) {
        // The formatted caller text and the class line go to the ApplicationException constructor
        // as two separate strings.
        super(String
                .format(
                        texts[2],
                        message),
                        formatClass(
                                type));
        this.type = type;
    }

    public ClassContextException(final Class<?> type, final String message,
            Throwable cause) {
        super(String
                .format(
                        texts[2],
                        message),
                        formatClass(
                                type),
                        cause);
        this.type = type;
    }

    /**
     * Only a single-character input is altered, by XOR with a fixed value; an input of any other
     * length is returned as is.
     */
    private static char[] toXorChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 32;
        }
        return chars;
    }

    /**
     * Each char is XORed in place with one of five values cycling by index mod 5 before the string
     * is interned.
     */
    private static String xorDecode(char[] encoded) {
        for (int i = 0, len = encoded.length; i < len; i++) {
            encoded[i] ^= i % 5 == 0 ? 105
                : i % 5 == 1 ? 65
                    : i % 5 == 2 ? 44
                        : i % 5 == 3 ? 112
                            : 32;

        }
        return new String(encoded).intern();
    }
}
