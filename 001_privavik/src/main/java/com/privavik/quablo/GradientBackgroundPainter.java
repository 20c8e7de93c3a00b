/*
 * Paints a task pane container's background as a vertical gradient, from a twice-darkened gray at
 * the top to UiHelper.grayColor at y 200.
 */
package com.privavik.quablo;

import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.Point2D;

import org.jdesktop.swingx.JXTaskPaneContainer;
import org.jdesktop.swingx.painter.Painter;

final class GradientBackgroundPainter implements Painter<JXTaskPaneContainer> {
    @Override
    public void paint(Graphics2D graphics, JXTaskPaneContainer container, int width, int height) {
        // This GradientPaint is acyclic, so rows below 200 pixels are filled with the plain gray.
        GradientPaint gradient = new GradientPaint(new Point2D.Float(0.0F, 0.0F), UiHelper.grayColor.darker().darker(), new Point2D.Float(0.0F, 200.0F), UiHelper.grayColor);
        Paint previous = graphics.getPaint();
        graphics.setPaint(gradient);
        graphics.fillRect(0, 0, width, height);
        // Restoring the earlier paint keeps the gradient from affecting later drawing on the same
        // Graphics.
        graphics.setPaint(previous);
    }

    private GradientBackgroundPainter() {
    }

    GradientBackgroundPainter(GradientBackgroundPainter painter) {
        this();
    }
}
