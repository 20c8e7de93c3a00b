package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionTriggerListener implements ActionListener {

	final PageToolBar outer;
	
	ActionTriggerListener(PageToolBar toolBar) {
		outer = toolBar;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		outer.eventBus.postAll(new RotatedPageSpec(outer.controller.getCurrentPage(), CommandKind.OUT));
	}
}
