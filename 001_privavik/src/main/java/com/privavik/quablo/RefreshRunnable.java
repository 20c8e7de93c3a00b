/*
 * Runnable that clears the owner's content panel, shows its placeholder and refreshes the UI;
 * clearing comes first so that the placeholder is not removed.
 */
package com.privavik.quablo;

class RefreshRunnable implements Runnable {

    final TableChangeListener outer;

    RefreshRunnable(final TableChangeListener o) {

        outer = o;
    }

    @Override
    public void run() {

        outer.owner.contentPanel.removeAll();
        outer.owner.showPlaceholder();
        outer.owner.updateUI();

    }
}
