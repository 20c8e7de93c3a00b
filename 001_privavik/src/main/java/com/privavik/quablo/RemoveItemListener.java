/*
 * On action, asks the user to confirm removing the combo box's selected entry. On confirmation it
 * deletes the entry from PreferenceStore and then from the box.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JComboBox;

class RemoveItemListener implements ActionListener {

	final WorkspacePanel outer;
	private final JComboBox savedComboBox;

	/**
	 * Localized message pattern, formatted through MessageFormat with the selected item as its
	 * only argument.
	 */
	private static final String messagePattern = decodeChars(xorChars(""));
	
	RemoveItemListener(WorkspacePanel panel, JComboBox box) {
		outer = panel;
		savedComboBox = box;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		String itemToRemove = (String) savedComboBox.getSelectedItem();
		// A null selection, as in an empty box, does nothing and shows no prompt.
		if (itemToRemove != null) {
			int confirmation = UiHelper.askConfirm((Object) MessageFormat.format(Labels.getLabel(messagePattern),
							itemToRemove));
			// Only a result of 0 from the confirm prompt proceeds. Every other answer leaves both
			// the store and the box unchanged.
			if (confirmation == 0) {
				PreferenceStore.removeEntry(itemToRemove);
				savedComboBox.removeItem(itemToRemove);
			}
		}
	}
	/**
	 * Changes only a one-character input, XORing that character with a fixed value. Longer inputs
	 * pass through unchanged.
	 */
	private static char[] xorChars(String s) {
		char[] buf = s.toCharArray();
		if (buf.length == 1) {
			buf[0] ^= 0x2d;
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
				key = 7;
				break;
			case 1:
				key = 3;
				break;
			case 2:
				key = 69;
				break;
			case 3:
				key = 85;
				break;
			default:
				key = 45;
				break;
			}
			buf[i] = (char) (buf[i] ^ key);
		}
		return new String(buf).intern();
	}
}
