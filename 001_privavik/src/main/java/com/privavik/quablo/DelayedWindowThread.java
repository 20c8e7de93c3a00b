/*
 * A named thread that waits fifteen seconds and then opens a modal ReminderDialog. The dialog's
 * title and message come from Labels, using keys decoded in the static initializer, and it is
 * handed the preferences node given at construction.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.util.prefs.Preferences;

class DelayedWindowThread extends Thread {
	private final Preferences node;
	final MainController main;
	private static final String[] strings;

	static {
		strings = new String[] { xorDecode(toXorChars("")),
				xorDecode(toXorChars("")) };
	}

	DelayedWindowThread(final MainController m,
			final String threadName, final Preferences node) {
		super(threadName);
		this.main = m;
		this.node = node;
	}

	@Override
	public void run() {
		try {
			// An interrupt only cuts the wait short: the exception is swallowed and the dialog is
			// still shown.
			Thread.sleep(15000L);
		} catch (final InterruptedException e) {
		}
		// The thread passes itself as the dialog's owner; buildContent must run before setVisible
		// so the dialog has content when it appears.
		final TitledModalDialog dialog = new ReminderDialog(this,
				Labels.getLabel(strings[0]), Labels.getLabel(strings[1]),
				this.node);
		dialog.buildContent();
		dialog.setVisible(true);
	}

	/**
	 * A single-character input is pre-masked with 90, the same key xorDecode applies at index 4.
	 */
	private static char[] toXorChars(String s) {

		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 90);
		}
		return chars;

	}

	/**
	 * XORs each character in place with the key 71, 58, 61, 81 or 90, chosen by index modulo 5,
	 * and returns the interned result.
	 */
	private static String xorDecode(char[] chars) {

		char[] encChars = chars;

		for (int i = 0, len = encChars.length; i < len; i++) {
			switch (i % 5) {
				case 0:
					encChars[i] = (char) (encChars[i] ^ 71);
					break;
				case 1:
					encChars[i] = (char) (encChars[i] ^ 58);
					break;
				case 2:
					encChars[i] = (char) (encChars[i] ^ 61);
					break;
				case 3:
					encChars[i] = (char) (encChars[i] ^ 81);
					break;
				default:
					encChars[i] = (char) (encChars[i] ^ 90);
					break;
			}
		}
		return new String(encChars).intern();
	}
}
