package com.privavik.quablo;

class ShutdownThread extends Thread {

	/**
	 * The owning listener.
	 */
	final StartThreadListener listener;

	/**
	 * Initializes a new {@code ShutdownThread} instance.
	 * 
	 * @param exitListener
	 *            The owning listener.
	 */
	ShutdownThread(
			final StartThreadListener exitListener) {
		this.listener = exitListener;
	}

	@Override
	public void run() {
		AboutDialog.activateFromFile();
	}

}
