package com.privavik.quablo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * An {@link Icon} that draws a small downward pointing chevron.
 */
final class ChevronIcon implements Icon {
    /** size of the icon */
    private final int size;

    /** shift of the chevron */
    private final int offset;

    /** color */
    Color color;

    /**
     * Creates a new icon.
     * 
     * @param size
     *            the size of the icon
     */
    ChevronIcon(int size) {
        this.size = size;
        this.offset = size / 2 - 1;
    }

    @Override
    public int getIconHeight() {
        return this.size;
    }

    @Override
    public int getIconWidth() {
        return 6;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        g.setColor(this.color);
        int icon_x = x;
        int icon_y = y + offset;
        g.drawLine(icon_x, icon_y, icon_x + 4, icon_y);
        icon_y+=1;
        g.drawLine(icon_x + 1, icon_y, icon_x + 3, icon_y);
        icon_y+=1;
        g.drawLine(icon_x + 2, icon_y, icon_x + 2,icon_y);
    }

}
