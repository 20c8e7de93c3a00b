/*
 * Popup button that builds a fresh menu on each request, holding a rotate action and a
 * send-request action whose labels are looked up through Labels from a fixed string table.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPopupMenu;

/**
 * Popup button whose menu offers two actions.
 * 
 */
class PopupMenuAction extends PopupButton2 {

	final MenuOwner owner;

	private static final String[] strings = { xorDecode(toXorChars("")), xorDecode(toXorChars("")),
			xorDecode(toXorChars("")), xorDecode(toXorChars("")) };
	
	/**
	 * Class constructor.
	 */
	PopupMenuAction(MenuOwner owner, JButton button, int index) {
		super(button, index);

		this.owner = owner;
	}

	/**
	 * Creates the popup menu associated to the action button.
	 * @return the popup menu
	 */
	static MenuOwner ownerOf(PopupMenuAction action) {
		// Returns the stored owner; no menu is built here.
		return action.owner;
	}

	@Override
	protected JPopupMenu createPopupMenu() {
		final JPopupMenu menu = new JPopupMenu();

		final String text;
		// An empty document with guardFlag at 0 gets the bare label; otherwise the label is
		// wrapped between strings[2] and strings[0].
		if (owner.controller.getDocument().isEmpty() && DocumentPanel.guardFlag == 0) {
			text = Labels.getLabel(strings[1]);
		} else {
			text = strings[2] + Labels.getLabel(strings[1]) + strings[0];
		}
		final AbstractAction action = new RotateCounterClockwiseAction(this, text);
		menu.add(action);
		// The rotate item is always added but stays disabled while the document is empty.
		action.setEnabled(!owner.controller.getDocument().isEmpty());
		menu.add(new SendRequestAction(this, Labels.getLabel(strings[3])));
		return menu;
	}

	private static char[] toXorChars(String encoded) {
		char[] enc = encoded.toCharArray();
		if (enc.length == 1) {
			enc[0] ^= 0x52;
		}
		return enc;
	}

	private static String xorDecode(char[] enc) {
		char[] key = { 66, 35, 9, 44, 82 };
		for (int i = 0; i < enc.length; i++) {
			enc[i] = (char) (enc[i] ^ key[i % 5]);
		}
		return new String(enc).intern();
	}

}
