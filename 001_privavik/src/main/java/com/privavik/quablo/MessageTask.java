/*
 * Runnable that shows one fixed label through UiHelper.showMessage. The owner reference is stored,
 * but run() never reads it.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

class MessageTask implements Runnable {
    MessageTask(ExportActionListener owner2) {
        this.owner = owner2;
    }

    @Override
    public void run() {
        UiHelper.showMessage(Labels.getLabel(cipherText));
    }

    /**
     * Unmasked once when the class initializes; run() looks it up through Labels on each call.
     */
    private static final String cipherText = decryptString(toMaskedChars(""));

    // Reverses the XOR masking applied to the string constant.
    private static String decryptString(char[] input) {
        int i = 0;
        int len = input.length;
        while (i < len) {
            // The key cycles over five values by position mod 5; for example, index 4 gives 4 % 5
            // = 4 and key 75.
            input[i] ^= (char)((i % 5 == 0 ? 14 : i % 5 == 1 ? 39 : i % 5 == 2 ? 9 : i % 5 == 3 ? 71 : 75));
            ++i;
        }
        return new String(input).intern();
    }

    private static char[] toMaskedChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x4B;
        }
        return chars;
    }

    final ExportActionListener owner;
}
