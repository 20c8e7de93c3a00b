/*
 * On resize, makes the export panel just tall enough for whichever of three toolbars has the
 * greatest y: that bar's y plus its height plus 4, with a nominal width of 10, then refreshes the
 * parent's UI. For example, bars at y 0, 30 and 60, the last 28 high, give 92.
 */
package com.privavik.quablo;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;
import javax.swing.JToolBar;

final class ToolBarResizeListener extends ComponentAdapter {
	private final JToolBar firstBar;
	private final ExportPanel panel;
	private final JToolBar thirdBar;
	private final JToolBar secondBar;

	ToolBarResizeListener(JToolBar secondBar, JToolBar firstBar,
			JToolBar thirdBar, ExportPanel panel) {
		this.secondBar = secondBar;
		this.firstBar = firstBar;
		this.thirdBar = thirdBar;
		this.panel = panel;
	}

	@Override
	public void componentResized(ComponentEvent e) {
		int y = thirdBar.getY();
		int height = thirdBar.getHeight();
		if (firstBar.getY() > y) {
			y = firstBar.getY();
			height = firstBar.getHeight();
		}
		if (secondBar.getY() > y) {
			y = secondBar.getY();
			height = secondBar.getHeight();
		}
		Dimension newSize = new Dimension(10, y + height + 4);
		panel.setPreferredSize(newSize);
		panel.setMinimumSize(newSize);
		if (panel.getParent() instanceof JComponent) {
			((JComponent) panel.getParent()).updateUI();
		}
	}
}
