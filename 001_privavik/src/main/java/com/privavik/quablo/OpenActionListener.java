/*
 * On action, dispatches a LoadResultEvent built from ValueRule.getDefault() through the button's
 * action sink.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenActionListener implements ActionListener {

	final ExportPopupButton outer;
	
	OpenActionListener(ExportPopupButton button) {
		outer = button;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		outer.actionSink.dispatchAll(new LoadResultEvent(ValueRule.getDefault()));
	}
}
