/*
 * Modal, non-resizable dialog that shows a given DataTablePanel, with a localized title and the
 * report icon, all set up once in the constructor.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.BorderLayout;

import javax.swing.JDialog;

public final class ReportDialog extends JDialog {
	
	private static final long serialVersionUID = 1L;
	private final DataTablePanel content;
	/**
	 * Entry 0 is the label key for the title. Entry 1 is the BorderLayout constraint for the
	 * content.
	 */
	private static final String[] strings = {
			decodeChars(xorChars("")),
			decodeChars(xorChars(""))
			};
	
	public ReportDialog(DataTablePanel panel) {
		content = panel;
		init();
	}

	private void init() {
		setLayout(new BorderLayout());
		setTitle(Labels.getLabel(strings[0]));
		setModal(true);
		setResizable(false);
		setIconImage(IconLoader.loadIcon(IconId.REPORT).getImage());
		// An empty constraint is passed as null, which BorderLayout places in the center.
		add(content, strings[1].isEmpty() ? null : strings[1]);
	}
	/**
	 * Changes only a one-character input, XORing that character with a fixed value.
	 */
	private static char[] xorChars(String s) {
		char[] buf = s.toCharArray();
		if (buf.length == 1) {
			buf[0] ^= 0x1e;
		}
		return buf;
	}
	// Reverses the XOR encoding of the string constants
	private static String decodeChars(char[] buf) {
		// XORs each character in place with a key picked by index modulo 5, and interns the
		// result.
		for (int i = 0; i < buf.length; ++i) {
			int key;
			switch (i % 5) {
			case 0:
				key = 5;
				break;
			case 1:
				key = 91;
				break;
			case 2:
				key = 45;
				break;
			case 3:
				key = 119;
				break;
			default:
				key = 30;
				break;
			}
			buf[i] = (char) (buf[i] ^ key);
		}
		return new String(buf).intern();
	}
}
