/*
 * Makes the label a quarter turn: it swaps the width and height of BasicLabelUI's preferred size
 * and lays out icon and text in a view whose sides are swapped. It then paints through a rotated
 * copy of the Graphics, turned one way or the other by clockwise. The copy is disposed at the end,
 * so the caller's Graphics keeps its transform.
 */
package com.privavik.quablo;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * Label UI that paints the label's icon and text turned a quarter, for the side bars.
 */
final class VerticalLabelUI extends BasicLabelUI {

    private final boolean clockwise;

    VerticalLabelUI(boolean clockwise) {
        this.clockwise = clockwise;
    }

    @Override
    public Dimension getPreferredSize(JComponent c) {
        Dimension size = super.getPreferredSize(c);
        return new Dimension(size.height, size.width);
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        JLabel label = (JLabel) c;
        String text = label.getText();
        Icon icon = label.isEnabled() ? label.getIcon() : label.getDisabledIcon();
        // With neither icon nor text, paint returns before any layout or Graphics copy is made.
        if (icon == null && text == null) {
            return;
        }
        FontMetrics metrics = g.getFontMetrics();
        Insets insets = c.getInsets();
        // Layout happens in the rotated frame. A component 20 wide and 100 high, with no insets,
        // gets a view 100 wide and 20 high for its text line.
        Rectangle view = new Rectangle(insets.top, insets.left,
                c.getHeight() - insets.top - insets.bottom, c.getWidth() - insets.left - insets.right);
        Rectangle iconRect = new Rectangle();
        Rectangle textRect = new Rectangle();
        // layoutCL may shorten the text to fit the swapped view. The returned string, not getText,
        // is what gets painted.
        String clipped = layoutCL(label, metrics, text, icon, view, iconRect, textRect);

        Graphics2D g2 = (Graphics2D) g.create();
        AffineTransform turn = new AffineTransform();
        // Clockwise maps a layout point (x, y) to (width − y, x), so the text reads top to bottom.
        // The other branch maps it to (y, height − x), so the text reads bottom to top.
        if (clockwise) {
            turn.translate(c.getWidth(), 0);
            turn.rotate(Math.PI / 2);
        } else {
            turn.translate(0, c.getHeight());
            turn.rotate(-Math.PI / 2);
        }
        g2.transform(turn);
        if (icon != null) {
            icon.paintIcon(c, g2, iconRect.x, iconRect.y);
        }
        if (text != null) {
            // Text is drawn from its baseline, so the font ascent is added to the top edge of the
            // layout rectangle.
            int textY = textRect.y + metrics.getAscent();
            if (label.isEnabled()) {
                paintEnabledText(label, g2, clipped, textRect.x, textY);
            } else {
                paintDisabledText(label, g2, clipped, textRect.x, textY);
            }
        }
        g2.dispose();
    }
}
