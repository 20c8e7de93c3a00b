package com.privavik.quablo;

public abstract class ControllerTask
		implements Runnable {

	/**
	 * The file import controller.
	 */
	private final FileImportController controller;

	/**
	 * Initializes a new {@code ControllerTask} instance.
	 * 
	 * @param pageRotiser
	 *            The present {@code FileImportController} instance.
	 */
	public ControllerTask(
			final FileImportController pageRotiser) {
		this.controller = pageRotiser;
	}

	protected final FileImportController getController() {
		return this.controller;
	}

}
