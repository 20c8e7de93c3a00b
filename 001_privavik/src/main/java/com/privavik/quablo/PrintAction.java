/*
 * Docking toolbar button whose label is the second of two texts built in the static block.
 * Pressing it, for any Dockable, writes the first text to standard output.
 */
package com.privavik.quablo;

import bibliothek.gui.Dockable;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;

final class PrintAction
extends SimpleButtonAction {
    final DockingEventHandler owner;
    private static final String[] texts;

    public PrintAction(final DockingEventHandler owner) {
        this.owner = owner;
        this.setText(PrintAction.texts[1]);
    }

    public void action(final Dockable origin) {
        System.out.println(PrintAction.texts[0]);
    }

    static {
        texts = new String[]{xorDecode(xorToChars("")), xorDecode(xorToChars(""))};
    }

    private static char[] xorToChars(String input) {
        char[] arr = input.toCharArray();
        if (arr.length == 1) {
            arr[0] = (char)(arr[0] ^ 24);
        }
        return arr;
    }

    private static String xorDecode(char[] data) {
        char[] arr = data;
        int len = data.length;
        for (int i = 0; i < len; ++i) {
            // Each char is XORed with a key taken from five constants by index modulo 5;
            // xorToChars applies one extra XOR first when the input is a single char.
            arr[i] = (char)(arr[i] ^ ((int)(i % 5) == 0 ? (int)'9' : ((int)(i % 5) == 1 ? (int)'#' : ((int)(i % 5) == 2 ? (int)'H' : ((int)(i % 5) == 3 ? 51 : (int)'\u0018')))));
        }
        return new String(arr).intern();
    }
}
