package com.privavik.quablo;

/* package */class GridUpdateTask implements Runnable {
	final Session session;
	private final DelegatingWrapper nextGrid;

	/* package */GridUpdateTask(final Session session, final DelegatingWrapper grid) {
		this.session = session;
		this.nextGrid = grid;
	}

	@Override
	public void run() {
		Session.applyGrid(this.session, this.nextGrid);
	}
}
