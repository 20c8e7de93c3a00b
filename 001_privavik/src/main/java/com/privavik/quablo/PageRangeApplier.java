package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

class PageRangeApplier extends Thread {
    final StartWorkerListener owner;
    private static final String[] messageKeys = {charsToString(stringToChars("")),
            charsToString(stringToChars(""))};

    PageRangeApplier(StartWorkerListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        try {
            int flag = MainToolBar.activeFlag;
            StartWorkerListener.accessOwner(this.owner).rangeText.setValue(StartWorkerListener.accessOwner(this.owner).pageField.getText().trim());
            if (StartWorkerListener.accessOwner(this.owner).selectionBox.getSelectedItem() == PageSelection.CURRENT) {
                StartWorkerListener.accessOwner(this.owner).selectedPages.setValue(Collections.singletonList(Integer.valueOf(StartWorkerListener.accessOwner(this.owner).currentPage)));
                StartWorkerListener.accessOwner(this.owner).rangeText.setValue(Integer.toString(StartWorkerListener.accessOwner(this.owner).currentPage + 1));
                if (flag == 0) {
                    StartWorkerListener.accessOwner(this.owner).dispose();
                    return;
                }
            }

            Set pages = ValueRule.parseIndices(StartWorkerListener.accessOwner(this.owner).pageField.getText().trim());
            Iterator iterator = pages.iterator();

            while (iterator.hasNext()) {
                int index = (Integer)iterator.next();
                if (index < 0 || index >= StartWorkerListener.accessOwner(this.owner).pageCount) {
                    throw new ApplicationException(Labels.getLabel(messageKeys[1]), MessageFormat.format(Labels.getLabel(messageKeys[0]), Integer.valueOf(StartWorkerListener.accessOwner(this.owner).pageCount)));
                }
            }

            StartWorkerListener.accessOwner(this.owner).selectedPages.setValue(pages);
            StartWorkerListener.accessOwner(this.owner).dispose();
        } catch (Throwable thrown) {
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
