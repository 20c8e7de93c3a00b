package com.privavik.quablo;

/**
 * A runnable that does nothing.
 */
class EmptyRunnable implements Runnable {
	
	/**
	 * Instantiates a new empty runnable.
	 *
	 * @param owner the panel owner
	 */
	EmptyRunnable(PanelOwner owner) {
        panelOwner = owner;
    }

    @Override
    public void run() {
    }
    final PanelOwner panelOwner;
}
