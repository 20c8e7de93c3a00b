/*
 * On action, copies the menu bar's open documents into a ReportView array, wraps it in an
 * ArrayValue and dispatches it through the controller.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BatchActionListener implements ActionListener {

	final ZoomOwner outer;
	
	BatchActionListener(ZoomOwner menuBar) {
		outer = menuBar;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		outer.controller.dispatchAll(new ArrayValue(outer.openDocs.toArray(new ReportView[outer.openDocs.size()])));		
	}
}
