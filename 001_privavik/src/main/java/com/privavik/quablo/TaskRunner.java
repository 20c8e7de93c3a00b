package com.privavik.quablo;

class TaskRunner
		implements Runnable {

	final Controller executor;

	/**
	 * The underlying task.
	 */
	private final Runnable task;

	/**
	 * Initializes a new {@code TaskRunner} instance.
	 * 
	 * @param awtController
	 *            The present {@code Controller} instance.
	 * @param taskToRun
	 *            The underlying task.
	 */
	TaskRunner(
			final Controller awtController,
			final Runnable taskToRun) {
		this.executor = awtController;
		this.task = taskToRun;
	}

	@Override
	public void run() {

		final Refreshable priorityState = this.executor.boostPriority();
		try {
			// run the task
			this.task.run();

		} finally {
			priorityState.refresh();
		}

	}

}
