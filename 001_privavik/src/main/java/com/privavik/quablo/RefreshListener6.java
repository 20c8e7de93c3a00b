/*
 * On action, calls the range dialog's resetToDefaults with the panel that was fixed at
 * construction.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

class RefreshListener6 implements ActionListener {

	final RangeDialog outer;
	private final JPanel cellValuesPanel;
	
	RefreshListener6(RangeDialog dialog, JPanel panel) {
		outer = dialog;
		cellValuesPanel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		outer.resetToDefaults(cellValuesPanel);
	}
}
