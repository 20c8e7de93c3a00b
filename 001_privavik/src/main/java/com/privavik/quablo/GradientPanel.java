package com.privavik.quablo;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.Paint;
import java.awt.geom.Point2D;

import javax.swing.JPanel;

class GradientPanel extends JPanel {

  /**
   * Omistava dokumentaatiopaneeli.
   */
  final DocumentationPanel owner;

  /**
   * Luo paneelin annetulla asettelulla.
   *
   * @param owner
   *          omistava paneeli.
   * @param mgr
   *          asettelun hallinta.
   */
  GradientPanel(DocumentationPanel owner, LayoutManager mgr) {
    super(mgr);
    this.owner = owner;
  }

  /**
   * Piirtää taustan vaakasuuntaisella liukuvärillä valkoisesta vaaleanharmaaseen.
   *
   * @param g
   *          grafiikka paneeliin piirtämiseen.
   */
  @Override
  protected void paintComponent(Graphics g) {
    int h = this.getHeight();
    int w = this.getWidth();
    Graphics2D g2D = (Graphics2D)g;
    Color color1 = Color.lightGray, color2 = Color.white;
    GradientPaint gp = new GradientPaint(new Point2D.Float(0, 0), color2, new Point2D.Float(w, 0), color1);
    Paint oldPaint = g2D.getPaint();

    g2D.setPaint(gp);
    g2D.fillRect(0, 0, w, h);
    g2D.setPaint(oldPaint);
  }
}
