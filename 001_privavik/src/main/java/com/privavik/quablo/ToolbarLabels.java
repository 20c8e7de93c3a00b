/*
 * Toolbar contract whose two labels are looked up from message keys once, when the interface is
 * initialized; display takes a label string to show.
 */
package com.privavik.quablo;

import com.privavik.quablo.messages.Messages;

/**
 * Labels for the document area toolbar.
 *
 */
public interface ToolbarLabels {
	public static final String documentAreaTitle = Messages.getMessage("DocumentAreaToolbarPanel.1");
	public static final String documentAreaHint = Messages.getMessage("DocumentAreaToolbarPanel.2");
	
	public void display(String label);
}
