/*
 * Closes a TrialDialog by hiding and disposing it, then wakes all threads waiting on its lock.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogCloseListener4 implements ActionListener {
	final TrialDialog dialog;
	DialogCloseListener4(TrialDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.setVisible(false);
		dialog.dispose();
		// notifyAll must be called while holding the lock's monitor.
		synchronized (dialog.lock) {
			dialog.lock.notifyAll();
		}
	}
}
