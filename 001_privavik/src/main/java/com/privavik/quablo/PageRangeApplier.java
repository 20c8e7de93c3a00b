/*
 * Worker thread that reads a page selection dialog and writes the result into its sinks. In
 * CURRENT mode the selection is the current page alone. Otherwise the typed text is parsed into
 * page indices, and every index must fall below lastIndex before the set is published and the
 * dialog disposed. An out-of-range index throws ApplicationException out of run.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

class PageRangeApplier extends Thread {
    final StartWorkerListener owner;
    /**
     * Label keys: the second supplies the exception's first argument, and the first is a
     * MessageFormat pattern filled with lastIndex.
     */
    private static final String[] messageKeys = {charsToString(stringToChars("")),
            charsToString(stringToChars(""))};

    PageRangeApplier(StartWorkerListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        try {
            int flag = MainToolBar.activeFlag;
            // The name sink first gets the trimmed typed text; CURRENT mode overwrites it just
            // below.
            this.owner.outer.nameSink.setValue(this.owner.outer.inputField.getText().trim());
            if (this.owner.outer.modeCombo.getSelectedItem() == PageSelection.CURRENT) {
                this.owner.outer.selectionSink.setValue(Collections.singletonList(Integer.valueOf(this.owner.outer.firstIndex)));
                // The name uses the one-based page number, so firstIndex 0 becomes "1".
                this.owner.outer.nameSink.setValue(Integer.toString(this.owner.outer.firstIndex + 1));
                // With MainToolBar.activeFlag 0 the current-page result is final; any other value
                // also parses the typed text, whose set then replaces the selection.
                if (flag == 0) {
                    this.owner.outer.dispose();
                    return;
                }
            }

            Set pages = ValueRule.parseIndices(this.owner.outer.inputField.getText().trim());
            Iterator iterator = pages.iterator();

            while (iterator.hasNext()) {
                int index = (Integer)iterator.next();
                // Valid indices run from 0 to lastIndex minus 1. With lastIndex 10, index 10 is
                // rejected, and the selection sink keeps whatever value it held before.
                if (index < 0 || index >= this.owner.outer.lastIndex) {
                    throw new ApplicationException(Labels.getLabel(messageKeys[1]), MessageFormat.format(Labels.getLabel(messageKeys[0]), Integer.valueOf(this.owner.outer.lastIndex)));
                }
            }

            this.owner.outer.selectionSink.setValue(pages);
            this.owner.outer.dispose();
        } catch (Throwable thrown) {
            // run may not declare checked exceptions, so everything caught leaves the thread
            // through sneakyThrow as the same object.
            throw sneakyThrow(thrown);
        }
    }

    private static char[] stringToChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char)(chars[0] ^ 84);
        }

        return chars;
    }

    private static String charsToString(char[] input) {
        char[] chars = input;
        int length = input.length;

        for(int index = 0; index < length; ++index) {
            int position = index;
            char current = chars[position];
            byte key;
            switch(index % 5) {
                case 0:
                    key = 64;
                    break;
                case 1:
                    key = 64;
                    break;
                case 2:
                    key = 123;
                    break;
                case 3:
                    key = 38;
                    break;
                default:
                    key = 84;
            }

            chars[position] = (char)(current ^ key);
        }

        return (new String(chars)).intern();
    }

    // rethrows any throwable unchanged, checked ones included
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
