/*
 * Runnable that calls DockLayout.loadLayout with the controller's dock frontend and the set of
 * known dockables. Any IOException is rethrown unchecked as AppException4, so it can leave run.
 */
package com.privavik.quablo;

import java.io.IOException;
import java.util.Set;

class SaveDockablesTask implements Runnable {

    final MainController window;
    private final Set knownDockables;

    /**
     * Computed once when the class loads, by passing a literal through decodeChars and then
     * decodeString.
     */
    private static final String encodedKey = decodeString(decodeChars(""));


    SaveDockablesTask(final MainController window, final Set knownDockables) {
        this.window = window;
        this.knownDockables = knownDockables;
    }


    @Override
    public void run() {
        try {
            DockLayout.loadLayout(window.dockFrontend, knownDockables);
        } catch (IOException e) {
            // Runnable.run cannot throw checked exceptions, so the IOException is wrapped and kept
            // as the cause.
            throw new AppException4(encodedKey, e);
        }
    }

    private static
        @SuppressWarnings("fallthrough")
        char[] decodeChars(String text) {
            char[] chars = text.toCharArray();
            // Only an input of exactly one character is changed, by XOR with a fixed value. Inputs
            // of any other length are returned unchanged.
            if (chars.length == 1) chars[0] ^= 0x2d;
            return chars;
        }

    private static
        @SuppressWarnings("fallthrough")
        String decodeString(char[] chars) {
            for (int i = 0, n = chars.length; i < n; i++) {
                int mask = 0;
                // Each character is XORed with one of five masks, picked by its index modulo 5, so
                // the pattern repeats every five characters. The resulting string is interned.
                switch (i % 5) {
                case 0: mask = '9'; break;
                case 1: mask = '5'; break;
                case 2: mask = 11; break;
                case 3: mask = 6; break;
                case 4:
                default: mask = 45; break;
                }
                chars[i] ^= mask;
            }
            return new String(chars).intern();
        }
}
