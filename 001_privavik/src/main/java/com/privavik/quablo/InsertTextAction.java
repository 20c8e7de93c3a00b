/*
 * Menu action labelled with the first string. When fired, it replaces the selection in the
 * listener's text field with the stored string.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class InsertTextAction extends AbstractAction {

	final ClipboardPopupListener	outer;
	private final String						data;

	/**
	 * The second argument is the label; the third is the text that will be inserted.
	 */
	InsertTextAction(ClipboardPopupListener aClipboardPopupListener, String anEmptyString, String s) {
		super(anEmptyString);
		outer = aClipboardPopupListener;
		data = s;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ClipboardPopupListener.getTextField(outer).replaceSelection(data);
	}

}
