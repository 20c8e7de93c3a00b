package com.privavik.quablo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
class SelectAction extends AbstractAction {
	SelectAction(OwnerPanel ownerPanel, String label) {
		this.owner = ownerPanel;
		putValue(NAME, label);
	}

	final OwnerPanel owner;

	@Override
	public void actionPerformed(ActionEvent e) {
		if (owner.host.getPageList() != null) {
			ItemsRequest event = new ItemsRequest(SelectionScope.SELECTED, TemplateOverlay.getDefault(), owner.host.getDocument());
			event.setSelected(owner.host.getPageList().getSelectedIndex());
			owner.owner3.dispatchAll(event);
		}
	}
}
