/*
 * Callback that must run on the thread recorded at construction. When called, it acquires the
 * controller's queue manager and then sets that thread's priority back to the saved value.
 */
package com.privavik.quablo;

class PriorityRestorer implements Refreshable {
	private final int oldPriority;
	private final Thread currentThread;
	final Controller controller;

	PriorityRestorer(Controller controller, final Thread currentThread, final int oldPriority) {
		this.controller = controller;
		this.currentThread = currentThread;
		this.oldPriority = oldPriority;
	}

	@Override
	public void refresh() {
		// The thread check runs only when Controller.$assertionsOff is false; a call from another
		// thread then fails with AssertionError.
		if (!Controller.$assertionsOff && Thread.currentThread() != this.currentThread) {
			throw new AssertionError();
		}
		// The priority is restored only after acquire returns.
		this.controller.queueManager.acquire();
		this.currentThread.setPriority(this.oldPriority);
	}
}
