/*
 * Draws a coloured title strip for a dockable panel: a title label, optional action buttons and a
 * close button over a self-painted gradient. The constructor picks a layout from the dock side and
 * MainController.mode. It records whether the dockable has a dock parent, then adds the label, a
 * mouse listener for dragging, the close button and a hierarchy listener that receives this bar.
 * hasParent decides both whether the close button starts enabled and which gradient colours
 * paintComponent uses.
 */
package com.privavik.quablo;

import bibliothek.gui.Dockable;

import com.privavik.quablo.labels.Labels;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.Point2D;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class DockTitleBar extends JPanel
{
    /**
     * Split ratio the four-argument constructor hands to the drag listener.
     */
    public static final double DEFAULT_RATIO = 0.25;
    private static final long serialVersionUID = 1L;
    /**
     * Read again in paintComponent to choose the gradient direction.
     */
    private final DockPosition side;
    JButton closeButton;
    /**
     * Initialised in the constructor from getDockParent() != null; read by addCloseButton and
     * paintComponent.
     */
    boolean hasParent;
    
    private static final String closeTooltip = xorChars(toChars(""));
    
    public DockTitleBar(String title, Icon icon, DockPosition side, Dockable dockElement)
    {
        this(title, icon, side, dockElement, DEFAULT_RATIO);
    }

    public DockTitleBar(String title, Icon icon, DockPosition side, Dockable dockElement, double splitRatio)
    {
        this.side = side;
        // Only a south bar with mode 0 gets a centred horizontal FlowLayout; every other side, or
        // any non-zero mode, uses VerticalFlowLayout.
        if(side!=DockPosition.SOUTH || MainController.mode!=0)
            setLayout(new VerticalFlowLayout(5, 0));
        else
            setLayout(new FlowLayout(FlowLayout.CENTER));
        setBackground(UiHelper.accentColor);
        hasParent = dockElement.getDockParent()!=null;
        // The title label is added first and the close button last, which addActionButton relies
        // on when it inserts at index 1.
        addTitleLabel(title, icon, side);
        // The drag listener gets the dockable, side, split ratio and this bar.
        addMouseListener(new DockDragListener(dockElement, side, splitRatio, this));
        addCloseButton(dockElement);
        dockElement.addDockHierarchyListener(new DockParentListener(this, dockElement));
    }

    public void addActionButton(String text, Icon icon, Action action)
    {
        JButton tab = new JButton(action);
        tab.setText(text);
        tab.setIcon(icon);
        tab.setContentAreaFilled(false);
        tab.setBorder(BorderFactory.createEmptyBorder());
        tab.setForeground(Color.white);
        tab.setBackground(UiHelper.accentColor.darker());
        // Index 1 sits right after the title label, so each new action button goes before those
        // added earlier and before the close button.
        add(tab, 1);
    }

    private void addCloseButton(Dockable dockElement)
    {
        closeButton = new JButton(IconLoader.loadIcon(IconId.CLOSE_DOCUMENT));
        closeButton.setFocusable(false);
        closeButton.setOpaque(false);
        closeButton.setContentAreaFilled(false);
        // Disabled when the dockable had no parent at construction time.
        closeButton.setEnabled(hasParent);
        closeButton.setBorder(BorderFactory.createEmptyBorder());
        closeButton.setToolTipText(Labels.getLabel(closeTooltip));
        closeButton.addActionListener(new DockableDragListener(this, dockElement));
        add(closeButton);
    }

    private void addTitleLabel(String title, Icon icon, DockPosition side)
    {
        JLabel header = new JLabel(title, icon, JLabel.CENTER);
        // West and east bars rotate the label with VerticalLabelUI and give it a 3 px empty border
        // on every side.
        if(side==DockPosition.WEST ||  side == DockPosition.EAST)
        {
            header.setUI(new VerticalLabelUI(true));
            header.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        }
        header.setForeground(Color.white);
        add(header);
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        int condition = MainController.mode;
        int height = getHeight();
        int width = getWidth();
        Graphics2D g2D = (Graphics2D) g;
        Color fillColor = null;
        Color fillColor2 = null;
        GradientPaint paint = null;
        // With a parent and mode 0 the gradient runs from the accent colour to a brighter accent.
        // Without a parent, or with any non-zero mode, it runs from the accent darkened twice to
        // the accent itself.
        if(this.hasParent)
        {
            fillColor = UiHelper.accentColor;
            fillColor2 = UiHelper.accentColor.brighter();
            if(condition!=0)
            {
                fillColor = UiHelper.accentColor.darker().darker();
                fillColor2 = UiHelper.accentColor;
            }
        }
        else
        {
            fillColor = UiHelper.accentColor.darker().darker();
            fillColor2 = UiHelper.accentColor;
        }
        // Direction follows the layout: a south bar in mode 0 blends horizontally across the first
        // half of the width, and all others blend vertically across the first half of the height.
        // This GradientPaint is acyclic, so past the midpoint the second colour fills the rest.
        if(side==DockPosition.SOUTH && condition==0) 
            paint = new GradientPaint(new Point2D.Float(0, 0), fillColor, new Point2D.Float(width * 0.5f, 0), fillColor2);
        else
            paint = new GradientPaint(new Point2D.Float(0, 0), fillColor, new Point2D.Float(0, height * 0.5f), fillColor2);
        // The caller's paint is restored afterwards so the gradient does not leak into later
        // drawing on the same Graphics.
        Paint originalPaint = g2D.getPaint();
        g2D.setPaint(paint);
        g2D.fillRoundRect(0, 0, width, height, 3, 3);
        g2D.setPaint(originalPaint);
    }

    // XOR-decodes a string constant
    private static char[] toChars(String s)
    {
        char[] chars = s.toCharArray();
        // A one-character input is XORed with 0x32 here and then passes through xorChars as well.
        if(chars.length == 1)
            chars[0] = (char) (chars[0] ^ 0x32);
        return chars;
    }

    private static String xorChars(char[] chars)
    {
        // The XOR key depends on the character's index modulo 5; the result is interned.
        for(int i = 0, k = chars.length; i < k; i++)
        {
            switch(i % 5)
            {
                case 1:
                    chars[i] = (char) (chars[i] ^ 0x8);
                    break;
                case 2:
                    chars[i] = (char) (chars[i] ^ 0xc);
                    break;
                case 3:
                    chars[i] = (char) (chars[i] ^ 0x8);
                    break;
                case 4:
                    chars[i] = (char) (chars[i] ^ 0x32);
                    break;
                case 0:
                    chars[i] = (char) (chars[i] ^ 0x1a);
                    break;
                default:
            }
        }
        return new String(chars).intern();
    }
}
