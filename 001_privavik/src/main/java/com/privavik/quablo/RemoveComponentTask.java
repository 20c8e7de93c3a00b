/*
 * Runnable that removes the panel's header component and records that the header is no longer
 * shown.
 */
package com.privavik.quablo;

class RemoveComponentTask implements Runnable {

	final DocumentPanel outer;
	
	RemoveComponentTask(DocumentPanel panel) {
		outer = panel;
	}

	@Override
	public void run() {
		outer.remove(outer.headerPanel);
		outer.headerVisible = false;
	}
}
