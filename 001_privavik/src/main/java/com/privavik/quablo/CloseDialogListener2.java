/*
 * Cancel handler for CorpusDialog. It stores an empty list in the dialog's selectionSink before
 * disposing the dialog, so the holder is left holding an empty collection.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;

class CloseDialogListener2 implements ActionListener {

    final CorpusDialog owner;

    CloseDialogListener2(CorpusDialog dialog) {

        this.owner = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        owner.selectionSink.setValue(Collections.EMPTY_LIST);
        owner.dispose();
    }
}
