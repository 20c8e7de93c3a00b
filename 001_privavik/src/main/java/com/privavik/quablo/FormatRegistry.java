/*
 * Static lookup from each registered format type to one shared file filter, built once in the
 * static block. Each filter is made from a label text and, for most types, a match pattern, both
 * produced by the two private char helpers. Callers get the same filter instance on every request,
 * and getConfigured changes the description on that shared instance.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.util.EnumMap;
import java.util.Map;

public final class FormatRegistry {
    /**
     * An EnumMap keyed by FormatType, so a type with no entry maps to null.
     */
    private static Map<FormatType, ExtensionFileFilter2> formatters = new EnumMap<>(FormatType.class);

    static {
        formatters.put(FormatType.CPS, new DirectoryOrMatchFilter(Labels.getLabel(charsToString(stringToChars(""))), charsToString(stringToChars(""))));
        formatters.put(FormatType.PDF, new DirectoryOrMatchFilter(Labels.getLabel(charsToString(stringToChars(""))), charsToString(stringToChars(""))));
        // ALL and DIR get filters built from a label alone, with no match pattern.
        formatters.put(FormatType.ALL, new AllFilesFilter(Labels.getLabel(charsToString(stringToChars("")))));
        formatters.put(FormatType.DIR, new DirectoryFileFilter2(Labels.getLabel(charsToString(stringToChars("")))));
        formatters.put(FormatType.NOEXT, new DirectoryOrMatchFilter(Labels.getLabel(charsToString(stringToChars(""))), ""));
        formatters.put(FormatType.XML, new DirectoryOrMatchFilter(Labels.getLabel(charsToString(stringToChars(""))), charsToString(stringToChars(""))));
        formatters.put(FormatType.ZIP, new DirectoryOrMatchFilter(Labels.getLabel(charsToString(stringToChars(""))), charsToString(stringToChars(""))));
        formatters.put(FormatType.LIC, new DirectoryOrMatchFilter(Labels.getLabel(charsToString(stringToChars(""))), charsToString(stringToChars(""))));
        formatters.put(FormatType.OCR, new ExtensionFileFilter3(Labels.getLabel(charsToString(stringToChars(""))), charsToString(stringToChars(""))));
    }

    public static ExtensionFileFilter2 get(FormatType type) {
        return formatters.get(type);
    }

    /**
     * The description set here stays on the shared filter, so a later get for the same type
     * returns it with this description too.
     */
    public static ExtensionFileFilter2 getConfigured(FormatType type, String description) {
        ExtensionFileFilter2 filter = formatters.get(type);
        filter.setDescription(description);
        return filter;
    }

    private FormatRegistry() {
    }

    /**
     * A one-character input is XORed once here, before charsToString applies its own key to the
     * same character.
     */
    private static char[] stringToChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char)(chars[0] ^ 52);
        }

        return chars;
    }

    /**
     * Each char is XORed with a key chosen by its index mod 5, so the key sequence repeats every
     * five characters. The array passed in is changed in place, and the resulting string is
     * interned.
     */
    private static String charsToString(char[] input) {
        char[] chars = input;
        int length = input.length;

        for(int index = 0; index < length; ++index) {
            int position = index;
            char current = chars[position];
            byte key;
            switch(index % 5) {
                case 0:
                    key = 96;
                    break;
                case 1:
                    key = 1;
                    break;
                case 2:
                    key = 37;
                    break;
                case 3:
                    key = 124;
                    break;
                default:
                    key = 52;
            }

            chars[position] = (char)(current ^ key);
        }

        return (new String(chars)).intern();
    }
}
