package com.privavik;

import com.privavik.quablo.NamedValue2;

import java.util.Arrays;
import java.util.Formatter;

final class CollectibilityValidator {
    /**
     * Null indicates that the collectibility kind is not yet set.
     */
    Collectibility collectibleKind = null;

    /**
     * Null indicates that the computation kind is not yet set.
     */
    Collectibility computationKind = null;
    private static final String[] strings = {
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))};

    public void validate(Collectibility[] keys) {
        int processed=AbstractMeasurable.total;
        StringBuilder builder = new StringBuilder();
        Formatter formatter = new Formatter(builder);
        for (Collectibility key : keys) {
            switch (key) {
                case COLLECTIBLE:
                case NON_COLLECTIBLE:
                case COLLECTIBLE_AS_A_WHOLE:
                    if (collectibleKind == null) {
                        collectibleKind = key;
                        if (processed == 0) {
                            break;
                        }
                    }
                    formatter.format(strings[2], key, collectibleKind);
                    if (processed == 0) {
                        break;
                    }
                    // falls through to the computation kind check
                case MULTIPLE_COMPUTATION:
                case SINGLE_COMPUTATION:
                    if (computationKind == null) {
                        computationKind = key;
                        if (processed != 0) {
                            formatter.format(strings[1], key, computationKind);
                        }

                    } else {
                        formatter.format(strings[1], key, computationKind);
                    }
                    break;
            }
        }
        if ((builder.length() != 0)) {
            throw new IllegalArgumentException(String.format(strings[0], Arrays.toString(keys), builder.toString()));
        } else {
            if (computationKind == null) {
                computationKind = Collectibility.MULTIPLE_COMPUTATION;
            }

            if (collectibleKind == null) {
                collectibleKind = Collectibility.COLLECTIBLE_AS_A_WHOLE;
            }
        }
        if (NamedValue2.counter != 0) ++AbstractMeasurable.total;
    }

    private static char[] decodeChars(String encoded) {
        char[] result = encoded.toCharArray();
        if (result.length == 1) {
            result[0] ^= '\b';
        }
        return result;
    }

    private static String decodeString(char[] chars) {
        for (int i=0, length = chars.length; i < length; ++i) {
            chars[i] ^= "\u0003\u0016\u0010\u000B\b".charAt(i % 5);
        }
        return new String(chars).intern();
    }
}
