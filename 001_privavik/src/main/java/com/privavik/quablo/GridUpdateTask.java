package com.privavik.quablo;

/* package */class GridUpdateTask implements Runnable {
	final Session session;
	private final Node3 nextGrid;

	/* package */GridUpdateTask(final Session session, final Node3 grid) {
		this.session = session;
		this.nextGrid = grid;
	}

	@Override
	public void run() {
		Session.applyGrid(this.session, this.nextGrid);
	}
}
