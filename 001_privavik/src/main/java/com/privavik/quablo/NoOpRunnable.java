/*
 * Runnable whose run does nothing; it only keeps the export panel it was given.
 */
package com.privavik.quablo;

class NoOpRunnable implements Runnable {

	final ExportPanel panel;

	@Override
	public void run(){
	}

	NoOpRunnable(ExportPanel panel) {
		this.panel = panel;
	}
}
