/*
 * Runs the dialog on a thread of its own: it builds the message dialog, hands its display to the
 * event dispatch thread through invokeLater, and then blocks on the shared lock until setFinished
 * marks it done. access$0 and setFinished give helper types the text and the flag.
 */
package com.privavik.quablo;

import javax.swing.SwingUtilities;

/**
 * Shows a text in a {@link MessageDialog} from a thread of its own and waits until the dialog
 * is closed. The dialog's payload is the lock that its close button notifies.
 */
final class ParentDialog extends Thread {
	private final String content;
	private final Object lock = new Object();
	private boolean finished;

	private ParentDialog(final String content) {
		this.content = content;
	}

	ParentDialog(final String content, final ParentDialog unused) {
		this(content);
	}

	@Override
	public void run() {
		final TitledModalDialog dialog = new MessageDialog(this, "", null, lock, null);
		dialog.buildContent();
		SwingUtilities.invokeLater(new ShowDialogTask2(this, dialog));
		// The loop checks finished again after every wake-up, so a wake-up before setFinished
		// keeps the thread waiting, while an interrupt ends the wait with the flag still false.
		synchronized (lock) {
			while (!finished) {
				try {
					lock.wait();
				} catch (final InterruptedException e) {
					return;
				}
			}
		}
	}

	static String access$0(final ParentDialog dialog) {
		return dialog.content;
	}

	static void setFinished(final ParentDialog dialog, final boolean finished) {
		dialog.finished = finished;
	}
}
