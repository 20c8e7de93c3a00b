/*
 * Runs an action in one of two modes. Built with a MenuOwner, it posts an OUT RotatedPageSpec for
 * that owner's current document on the event bus; built with an ExportPanel, it runs that panel's
 * exporter.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionTriggerListener implements ActionListener {
	final ExportPanel panel;

	final MenuOwner outer;

	ActionTriggerListener(ExportPanel panel) {
		this.panel = panel;
		outer = null;
	}
	
	ActionTriggerListener(MenuOwner toolBar) {
		outer = toolBar;
		panel = null;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (outer != null) {
			outer.eventBus.postAll(new RotatedPageSpec(outer.controller.getDocument(), CommandKind.OUT));
			return;
		}
		panel.exporter.export();
	}
}
