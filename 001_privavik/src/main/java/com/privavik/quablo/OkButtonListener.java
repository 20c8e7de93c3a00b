/*
 * Handles the confirm button of the trial dialog. It writes the expiry through LicenseManager2,
 * sets the dialog's status to OK, hides and disposes the dialog, then wakes every thread waiting
 * on the dialog's lock. If the preferences backing store fails, it shows an error message built
 * from two label keys held in strings and ends the JVM with status zero.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.prefs.BackingStoreException;

import javax.swing.JOptionPane;

final class OkButtonListener
		implements ActionListener {

	/**
	 * The trial dialog.
	 */
	final TrialDialog dialog;

	private static final String[] strings;

	/*
	 * Static initializer
	 */
	static {

		strings = new String[] {

			decodeChars(toChars("")),

			decodeChars(toChars(""))

		};

	}

	private OkButtonListener(final TrialDialog trialDialog) {
		this.dialog = trialDialog;
	}

	/**
	 * The marker argument is not read; construction goes through the private constructor.
	 */
	OkButtonListener(final TrialDialog trialDialog, final OkButtonListener marker) {
		this(trialDialog);
	}

	@Override
	public void actionPerformed(final ActionEvent e) {

		try {
			LicenseManager2.writeExpiry();
			this.dialog.statusHolder.setValue(LicenseState.OK);
			this.dialog.setVisible(false);
			this.dialog.dispose();
			// notifyAll needs the lock's monitor or it throws IllegalMonitorStateException, and
			// the status is set first so woken waiters see OK.
			synchronized (this.dialog.lock) {
				this.dialog.lock.notifyAll();
			}

		} catch (final BackingStoreException ex) {
			UiHelper.showMessageWithTitle(
					Labels.getLabel(strings[1]),
					Labels.getLabel(strings[0]),
					JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}

	}

	private static char[] toChars(
			final String ro) {

		final char[] result = ro.toCharArray();
		if (result.length == 1) {
			result[0] = (char) (result[0] ^ 101);
		}
		return result;
	}

	private static String decodeChars(
			final char[] rw) {

		final int max = rw.length;
		int i = 0;
		while (i < max) {
			char d;
			switch (i % 5) {
			case 0:
				d = 29;
				break;
			case 1:
				d = 12;
				break;
			case 2:
				d = 102;
				break;
			case 3:
				d = 114;
				break;
			default:
				d = 101;
			}
			rw[i] = (char) (rw[i] ^ d);
			i++;
		}
		return new String(rw).intern();
	}

}
