/*
 * Runnable that removes every component from the listener owner's content panel.
 */
package com.privavik.quablo;

class ClearPanelTask implements Runnable {

	final TableChangeListener outer;
	
	ClearPanelTask(TableChangeListener listener) {
		outer = listener;
	}

	@Override
	public void run() {
		outer.owner.contentPanel.removeAll();
	}
}
