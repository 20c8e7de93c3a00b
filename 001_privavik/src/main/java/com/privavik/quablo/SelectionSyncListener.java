/*
 * Keeps a range valid: whenever an action fires, an end index below the start index is raised to
 * match the start.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectionSyncListener implements ActionListener {
		
		final RangePanel panel;
		SelectionSyncListener(RangePanel panel){
			this.panel = panel;
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			if( panel.endCombo.getSelectedIndex()<panel.startCombo.getSelectedIndex() )
				panel.endCombo.setSelectedIndex(panel.startCombo.getSelectedIndex());			
		}
	}
