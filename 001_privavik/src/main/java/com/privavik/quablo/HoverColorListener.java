/*
 * Changes a component's foreground while the mouse hovers over it. Entering saves the current
 * foreground and applies the accent colour darkened twice; exiting restores the saved colour. Each
 * listener keeps one saved colour, and the event source must be a JComponent.
 */
package com.privavik.quablo;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

public class HoverColorListener extends MouseAdapter {
	private Color previousColor;

	@Override
	public void mouseEntered(final MouseEvent e) {
		this.previousColor = ((JComponent) e.getSource()).getForeground();
		((JComponent) e.getSource()).setForeground(UiHelper.accentColor
				.darker().darker());
	}

	@Override
	public void mouseExited(final MouseEvent e) {
		((JComponent) e.getSource()).setForeground(this.previousColor);
	}
}
