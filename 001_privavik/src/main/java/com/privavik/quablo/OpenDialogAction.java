/*
 * Opens a file chooser bound to the trial dialog's name and file holder. If a file ends up chosen,
 * it hides and disposes the trial dialog and wakes every thread waiting on its lock.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenDialogAction implements ActionListener {

	final TrialDialog	outer;

	OpenDialogAction(TrialDialog aDialog) {
		outer = aDialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final FileChooserDialog fileChooser = new FileChooserDialog(outer.name, outer.file);

		fileChooser.setVisible(true);
		// The file holder is checked right after setVisible returns; a null value means nothing
		// was chosen and the trial dialog stays open.
		if (null != outer.file.getValue()) {
			outer.setVisible(false);
			outer.dispose();
			// notifyAll must be called while holding the lock's monitor, otherwise it throws
			// IllegalMonitorStateException.
			synchronized (outer.lock) {
				outer.lock.notifyAll();
			}
		}
	}

}
