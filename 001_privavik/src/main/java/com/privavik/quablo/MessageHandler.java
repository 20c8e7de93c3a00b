/*
 * Console event visitor that handles a ReferenceSetting by formatting a label with the item list's
 * title and appending the text to the console panel. The label key is a static string, built once
 * at class load by the two helpers below.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.text.MessageFormat;

class MessageHandler extends EmptyEventVisitor {
    final ConsolePanel owner;
    private static final String strings = MessageHandler.xorDecode(MessageHandler.toXorChars(""));

    MessageHandler(final ConsolePanel panel) {
        owner = panel;
    }

    @Override
    public void handle(final ReferenceSetting setting) {
        final ItemList2 itemList = setting.getValue();
        owner.appendText(MessageFormat.format(Labels.getLabel(strings), itemList.getTitle()));
    }

    /**
     * Returns the input's characters. A single-character input is first XORed with 20, and inputs
     * of any other length pass through unchanged.
     */
    private static char[] toXorChars(String input) {
        char[] chars = input.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 20;
        }
        return chars;
    }

    /**
     * XORs each character in place with one of five values, chosen by its position modulo 5, and
     * returns the interned String.
     */
    private static String xorDecode(char[] data) {
        for (int i = 0, len = data.length; i < len; i++) {
            data[i] ^= (char) switch (i % 5) {
                case 0 -> 104;
                case 1 -> 127;
                case 2 -> 43;
                case 3 -> 31;
                default -> 20;
            };
        }
        return new String(data).intern();
    }

}
