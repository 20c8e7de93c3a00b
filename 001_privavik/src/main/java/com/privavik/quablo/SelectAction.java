/*
 * Menu action that builds a SELECTED-scope items request for the host's document with the default
 * rule, marks the page list's current index as selected, and dispatches it through owner.owner.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
class SelectAction extends AbstractAction {
	SelectAction(RecognitionPopupButton ownerPanel, String label) {
		this.owner = ownerPanel;
		putValue(NAME, label);
	}

	final RecognitionPopupButton owner;

	@Override
	public void actionPerformed(ActionEvent e) {
		// Without a page list there is no page index to select, so the action does nothing.
		if (owner.host.getPageList() != null) {
			ItemsRequest event = new ItemsRequest(SelectionScope.SELECTED, ValueRule.getDefault(), owner.host.getDocument());
			event.setSelected(owner.host.getPageList().getPageIndex());
			owner.owner.dispatchAll(event);
		}
	}
}
