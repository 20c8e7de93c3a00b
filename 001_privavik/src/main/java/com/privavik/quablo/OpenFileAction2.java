/*
 * A named Swing action that opens one file with the desktop's default application. When opening
 * fails with an IOException, it throws an ApplicationException whose message is a Labels pattern
 * formatted with the file's absolute path, plus a second label, and carries the cause.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;

import javax.swing.AbstractAction;

class OpenFileAction2 extends AbstractAction {
	private final File file;
	private static final String[] strings;
	final WorkspacePanel workspace;

	static {
		strings = new String[] { xorDecode(toXorChars("")),
				xorDecode(toXorChars("")) };
	}

	OpenFileAction2(final WorkspacePanel workspacePanel, final String name, final File file) {
		super(name);
		this.workspace = workspacePanel;
		this.file = file;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		try {
			// Only IOException is wrapped; Desktop's other failures, such as
			// IllegalArgumentException for a missing file or UnsupportedOperationException when
			// opening is unsupported, propagate unchanged.
			Desktop.getDesktop().open(this.file);
		} catch (final IOException exception) {
			// The absolute path fills placeholder {0} of the pattern label.
			throw new ApplicationException(MessageFormat.format(
					Labels.getLabel(strings[1]), new Object[] { this.file.getAbsolutePath() }),
					Labels.getLabel(strings[0]), exception);
		}
	}

	/**
	 * A one-character input is pre-masked with 70, the same key xorDecode uses at index 4.
	 */
	private static char[] toXorChars(String s) {

		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 70);
		}
		return chars;

	}

	/**
	 * XORs each character in place with 92, 17, 15, 43 or 70 by index modulo 5 and returns the
	 * interned string.
	 */
	private static String xorDecode(char[] chars) {

		char[] encChars = chars;

		for (int i = 0, len = encChars.length; i < len; i++) {
			switch (i % 5) {
				case 0:
					encChars[i] = (char) (encChars[i] ^ 92);
					break;
				case 1:
					encChars[i] = (char) (encChars[i] ^ 17);
					break;
				case 2:
					encChars[i] = (char) (encChars[i] ^ 15);
					break;
				case 3:
					encChars[i] = (char) (encChars[i] ^ 43);
					break;
				default:
					encChars[i] = (char) (encChars[i] ^ 70);
					break;
			}
		}
		return new String(encChars).intern();
	}
}
