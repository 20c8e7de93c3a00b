/*
 * Welcome screen panel painted with a vertical gradient and split by GridBagLayout into two
 * equally weighted columns. The center column stacks three welcome panels in rows 0 to 2, and the
 * side column holds another welcome panel above a LinkOwner spanning two rows. Files dropped
 * anywhere on the panel go to a FileDropHandler built from the same Controller2 that the welcome
 * panels receive. main shows the screen alone in a maximized frame with a null dispatcher.
 * Construction and painting each bump a static counter in another class when a counter there is
 * nonzero.
 */
package com.privavik.quablo;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.dnd.DropTarget;
import java.awt.geom.Point2D;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class MainPanel extends JPanel {

    public static final Color BACKGROUND_COLOR = new Color(70, 70, 70);
    public static final Color FOREGROUND_COLOR = new Color(255, 255, 255);
    private final WelcomePanel topPanel;
    private final WelcomePanel2 bottomPanel;
    private final WelcomePanel3 rightPanel;
    private final WelcomePanel4 mainPanel;

    private final LinkOwner sidePanel;

    public static void main(String[] args) {
        MainPanel content = new MainPanel(null);
        JFrame window = new JFrame();
        window.setSize(1200, 1200);
        // setSize gives the bounds the frame returns to when it leaves the maximized state.
        window.setExtendedState(JFrame.MAXIMIZED_HORIZ | JFrame.MAXIMIZED_VERT);
        window.getContentPane().add(content);
        // Closing this test window ends the JVM.
        window.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        window.setVisible(true);
    }

    public MainPanel(Controller2 eventDispatcher) {
        super();
        // Read before any child is built, so the check at the end of the constructor uses the
        // value from before construction.
        int counter = LinkOwner.counter;
        setLayout(new GridBagLayout());
        setBackground(BACKGROUND_COLOR);
        setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        FileDropHandler dropHandler = new FileDropHandler(eventDispatcher);
        setDropTarget(new DropTarget(this, dropHandler));
        JPanel centerPanel = new JPanel(new GridBagLayout());
        centerPanel.setOpaque(false);
        JPanel sideColumn = new JPanel(new GridBagLayout());
        sideColumn.setOpaque(false);
        mainPanel = new WelcomePanel4(eventDispatcher);
        // Cells come from gridx and gridy, not from add order: topPanel sits at row 0, mainPanel
        // at row 1 and bottomPanel at row 2 of the center column.
        centerPanel.add(mainPanel, new GridBagConstraints(0, 1, 1, 1, 0.1d, 0.1d, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        bottomPanel = new WelcomePanel2();
        centerPanel.add(bottomPanel, new GridBagConstraints(0, 2, 1, 1, 0.1d, 0.1d, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
        this.sidePanel = new LinkOwner();
        // Spans rows 1 and 2 of the side column, below rightPanel, which sits at row 0 with a 20
        // pixel top inset like topPanel.
        sideColumn.add(this.sidePanel, new GridBagConstraints(1, 1, 1, 2, 0.1d, 0.1d, GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
        rightPanel = new WelcomePanel3(eventDispatcher);
        sideColumn.add(rightPanel, new GridBagConstraints(1, 0, 1, 1, 0.1d, 0.1d, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(20, 0, 0, 0), 0, 0));
        topPanel = new WelcomePanel(eventDispatcher);
        centerPanel.add(topPanel, new GridBagConstraints(0, 0, 1, 1, 0.1d, 0.1d, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(20, 0, 0, 0), 0, 0));
        // Both columns have weight 0.1 and fill BOTH, so spare width is split evenly between them.
        add(centerPanel, new GridBagConstraints(0, 0, 1, 1, 0.1d, 0.1d, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        add(sideColumn, new GridBagConstraints(1, 0, 1, 1, 0.1d, 0.1d, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // When LinkOwner.counter was nonzero, NamedValue2.counter goes up by one per panel built.
        if (counter != 0) {
            int alive = NamedValue2.counter;
            alive++;
            NamedValue2.counter = alive;
        }
    }

    @Override
    protected void paintComponent(Graphics gg) {
        int counter = LinkOwner.counter;
        int h = getHeight();
        int w = getWidth();
        Graphics2D g2 = (Graphics2D) gg;
        // Goes from the accent color darkened twice at the top to the plain accent color at y 200;
        // this non-cyclic GradientPaint paints everything below y 200 in the plain accent color.
        GradientPaint gradientPaint = new GradientPaint(new Point2D.Float(0.0f, 0.0f), UiHelper.accentColor.darker().darker(), new Point2D.Float(0.0f, 200f), UiHelper.accentColor);
        Paint prevPaint = g2.getPaint();
        g2.setPaint(gradientPaint);
        g2.fillRect(0, 0, w, h);
        // Restores the previous paint so later painting with this Graphics, such as the border,
        // does not use the gradient.
        g2.setPaint(prevPaint);
        // Each paint bumps LinkOwner.counter by one from the value read on entry, but only while
        // NamedValue2.counter is nonzero.
        if (NamedValue2.counter != 0) {
            counter++;
            LinkOwner.counter = counter;
        }
    }
}
