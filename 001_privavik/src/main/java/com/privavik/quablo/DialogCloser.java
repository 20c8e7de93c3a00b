/*
 * Thread that waits about two seconds and then disposes the dialog; an interrupt only cuts the
 * wait short, and dispose still runs.
 */
package com.privavik.quablo;

import javax.swing.JDialog;

class DialogCloser extends Thread {

	private final JDialog	dialog;

	DialogCloser(JDialog aDialog) {
		dialog = aDialog;
	}

	@Override
	public void run() {
		try {
			sleep(2000);
		}
		catch (InterruptedException e1) {
		}
		dialog.dispose();
	}

}
