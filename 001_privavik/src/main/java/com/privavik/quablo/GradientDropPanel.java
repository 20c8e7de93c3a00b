/*
 * Panel that passes drops to a FileDropHandler bound to the given controller, and paints its
 * background as a vertical gray gradient.
 */
package com.privavik.quablo;

import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.dnd.DropTarget;
import java.awt.geom.Point2D;

import javax.swing.JPanel;

public class GradientDropPanel extends JPanel {
	public GradientDropPanel(Controller2 d) {
		super();
		final FileDropHandler handler = new FileDropHandler(d);
		// Registering the DropTarget on this component sends drag-and-drop events on the panel to
		// the handler.
		DropTarget dropTarget = new DropTarget(this, handler);
		setDropTarget(dropTarget);
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
				RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		g2d.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,
				RenderingHints.VALUE_COLOR_RENDER_QUALITY);
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		// The darkened gray at y=0 fades to the base gray at y=200; the paint is acyclic, so
		// everything below 200 stays the base gray.
		GradientPaint gradient = new GradientPaint(new Point2D.Float(0, 0),
				UiHelper.grayColor.darker().darker(), new Point2D.Float(0, 200),
				UiHelper.grayColor);
		final Paint oldPaint = g2d.getPaint();
		g2d.setPaint(gradient);
		g2d.fillRect(0, 0, getWidth(), getHeight());
		g2d.setPaint(oldPaint);
	}
}
