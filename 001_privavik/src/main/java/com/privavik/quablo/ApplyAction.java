/*
 * Menu action that, when fired, passes the board panel's current active area to the owning context
 * menu's runRecognition.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ApplyAction extends AbstractAction {

	final ContextMenu outer;
	private final BoardPanel contentPane;
	
	ApplyAction(ContextMenu menu, String label, BoardPanel board) {
		super(label);
		outer = menu;
		contentPane = board;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		outer.runRecognition(contentPane.getActiveArea());
	}

}
