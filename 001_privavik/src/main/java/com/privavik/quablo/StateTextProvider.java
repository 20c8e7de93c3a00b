/*
 * Named source for a DialogOwner whose name is always null, whose label is looked up from a fixed
 * key and whose level is always STATE2.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

class StateTextProvider implements NamedSource {

    final DialogOwner owner;

    /**
     * Label key resolved by getLabel on every call, so a change of locale in Labels is reflected.
     */
    private static final String text = xorDecode(toXorChars(""));

    StateTextProvider(@SuppressWarnings("hiding") final DialogOwner owner) {
        this.owner = owner;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getLabel() {
        return Labels.getLabel(text);
    }

    @Override
    public StatusLevel getBounds() {
        return StatusLevel.STATE2;
    }

    /**
     * Only a one-character string is changed, by XOR with a fixed value.
     */
    private static char[] toXorChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 98;
        }
        return chars;
    }

    /**
     * Each char is XORed with one of five values cycling by index mod 5; the result is interned.
     */
    private static String xorDecode(char[] encoded) {
        for (int i = 0, len = encoded.length; i < len; i++) {
            encoded[i] ^= i % 5 == 0 ? 16
                : i % 5 == 1 ? 82
                    : i % 5 == 2 ? 48
                        : i % 5 == 3 ? 112
                            : 98;

        }
        return new String(encoded).intern();
    }

}
