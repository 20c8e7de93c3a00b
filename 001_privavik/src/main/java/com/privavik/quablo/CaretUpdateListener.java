/*
 * Reapplies the owning TreeSearchPanel's filter on each caret change of the text component it
 * listens to.
 */
package com.privavik.quablo;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

class CaretUpdateListener implements CaretListener {

    final TreeSearchPanel owner;

    CaretUpdateListener(final TreeSearchPanel owner) {
        this.owner = owner;
    }

    @Override
    public void caretUpdate(CaretEvent event) {
        owner.applyFilter();
    }

}
