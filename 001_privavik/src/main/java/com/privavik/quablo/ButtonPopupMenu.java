/*
 * Builds the popup that a toolbar button opens. The base class receives the button and a dispose
 * option, and createPopupMenu adds four actions, each built with this popup so it can reach owner2
 * and context. Labels come from a static string table and are resolved through Labels each time
 * the menu is created.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import javax.swing.JButton;
import javax.swing.JPopupMenu;

@SuppressWarnings("serial")
final class ButtonPopupMenu extends PopupButton2 {
	ButtonPopupMenu(JButton button, int disposeOption, Controller2 owner2, MainToolBar context) {
		super(button, disposeOption);
		this.owner2 = owner2;
		this.context = context;
	}

	final Controller2 owner2;
	final MainToolBar context;

	@Override
	protected JPopupMenu createPopupMenu() {
		JPopupMenu menu = new JPopupMenu();
		// The first item's label is not a plain lookup: a localized label is placed between two
		// raw table entries.
		String label = strings[1] + Labels.getLabel(strings[2]) + strings[5];
		PopupItemAction action = new PopupItemAction(this, label);
		menu.add(action);
		menu.add(new SelectionAction(this, Labels.getLabel(strings[0])));
		menu.add(new PageSelectionAction(this, Labels.getLabel(strings[4])));
		menu.add(new AddItemAction(this, Labels.getLabel(strings[3])));
		return menu;
	}

	private static final String[] strings = {
			decrypt(xorChars("")),
			decrypt(xorChars("")),
			decrypt(xorChars("")),
			decrypt(xorChars("")),
			decrypt(xorChars("")),
			decrypt(xorChars(""))
	};

	private static char[] xorChars(String string) {
		char[] chars = string.toCharArray();
		// Only a one-character input is changed here; longer inputs reach decrypt unchanged.
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 125);
		}
		return chars;
	}

	private static String decrypt(char[] chars) {
		for (int i = 0, e = chars.length; i < e; i++) {
			// Each character is XORed with one of five values chosen by its index modulo 5, and
			// the result is interned.
			chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 28 : i % 5 == 1 ? 44 : i % 5 == 2 ? 10 : i % 5 == 3 ? 69 : 0x7d));
		}
		return new String(chars).intern();
	}
}
