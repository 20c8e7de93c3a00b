/*
 * Calls the export panel's run method on the thread that delivers the action event.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that runs the panel's task.
 */
class RunActionListener implements ActionListener {
	RunActionListener( final ExportPanel panel ) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed( final ActionEvent e ) {
		panel.run();
	}

	final ExportPanel panel;
}
