/*
 * Posts a clockwise rotation event for the ZoomOwner's active document and that document's current
 * page, read from the pageNumbers map.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RotateClockwiseListener implements ActionListener {
    final ZoomOwner owner;

    RotateClockwiseListener(final ZoomOwner owner) {
        this.owner = owner;
    }

    public void actionPerformed(final ActionEvent e) {
        // The map value is unboxed by the cast, so a document with no entry throws
        // NullPointerException.
        this.owner.controller.postAll(new IndexedEvent2(this.owner.activeDoc, (int)this.owner.pageNumbers.get(this.owner.activeDoc), Direction.CLOCKWISE));
    }
}
