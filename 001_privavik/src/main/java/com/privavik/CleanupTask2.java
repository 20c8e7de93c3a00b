/*
 * Runnable that runs the tracker's reap loop and, if interrupted, restores the thread's interrupt
 * flag.
 */
package com.privavik;

class CleanupTask2 implements Runnable {
	final ReferenceTracker owner;
	
	CleanupTask2(ReferenceTracker owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		try {
			owner.reapForever();
		} catch (InterruptedException ignored) {
			Thread.currentThread().interrupt();
		}
	}
}
