/*
 * Paints the panel as one rounded rectangle filled with a repeating vertical gradient that runs
 * from a brighter accent colour to the accent colour itself.
 */
package com.privavik.quablo;

import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.Paint;
import java.awt.geom.Point2D;

import javax.swing.JPanel;

class GradientPanel2 extends JPanel {

  final MainController mainController;

  GradientPanel2(MainController mainController, LayoutManager mgr) {
    super(mgr);
    this.mainController = mainController;
  }

  @Override
  protected void paintComponent(Graphics g) {
    Graphics2D g2d = (Graphics2D) g;
    Point2D start = new Point2D.Float(0, 0);
    // The gradient runs down the y axis over half the panel width, so a 200-pixel-wide panel
    // cycles every 100 pixels. The last argument, true, makes the gradient repeat.
    Point2D end = new Point2D.Float(0, getWidth() / 2.0F);

    GradientPaint gp = new GradientPaint(start, UiHelper.accentColor.brighter(),
                                         end, UiHelper.accentColor, true);
    // The previous paint is saved and restored so that later painting on the same Graphics is not
    // tinted by the gradient.
    Paint oldPaint = g2d.getPaint();
    g2d.setPaint(gp);
    g.fillRoundRect(0, 0, getWidth(), getHeight(), 5, 5);
    g2d.setPaint(oldPaint);
  }

}
