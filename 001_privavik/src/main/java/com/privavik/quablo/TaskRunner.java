package com.privavik.quablo;

class TaskRunner
		implements Runnable {

	final TaskExecutor executor;

	/**
	 * The underlying task.
	 */
	private final Runnable task;

	/**
	 * Initializes a new {@code TaskRunner} instance.
	 * 
	 * @param awtController
	 *            The present {@code TaskExecutor} instance.
	 * @param taskToRun
	 *            The underlying task.
	 */
	TaskRunner(
			final TaskExecutor awtController,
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
