/*
 * Holds a session and a target grid so that selecting that node can run later as a Runnable; run
 * passes the stored grid to updateSelectedNode.
 */
package com.privavik.quablo;

/* package */class GridUpdateTask implements Runnable {
	final DocumentPanel session;
	private final DelegatingWrapper nextGrid;

	/* package */GridUpdateTask(final DocumentPanel session, final DelegatingWrapper grid) {
		this.session = session;
		this.nextGrid = grid;
	}

	@Override
	public void run() {
		this.session.updateSelectedNode(this.nextGrid);
	}
}
