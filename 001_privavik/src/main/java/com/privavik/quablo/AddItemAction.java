/*
 * Menu action that, when fired, broadcasts a new ReportViewArrayEvent through the dispatcher held
 * by its popup-menu owner.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AddItemAction extends AbstractAction{
final ButtonPopupMenu owner;
	AddItemAction(ButtonPopupMenu param, String string) {
	    super(string);
	    this.owner=param;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.owner2.dispatchAll(new ReportViewArrayEvent());
	}
}
