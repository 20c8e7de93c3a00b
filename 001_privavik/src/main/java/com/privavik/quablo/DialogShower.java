/*
 * Shows the dialog and afterwards clears the reporter's dialogOpen flag.
 */
package com.privavik.quablo;

import javax.swing.JDialog;

class DialogShower implements Runnable {

	final ErrorReporter2	outer;
	private final JDialog			dialog;

	DialogShower(ErrorReporter2 aErrorReporter, JDialog aDialog) {
		outer = aErrorReporter;
		dialog = aDialog;
	}

	@Override
	public void run() {
		try {
			dialog.setVisible(true);
		}
		finally {
			outer.dialogOpen = false;
		}
	}

}
