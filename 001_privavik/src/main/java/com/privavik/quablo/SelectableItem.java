package com.privavik.quablo;

import java.awt.Graphics2D;
import java.awt.Point;

/**
 * Contract for a board item that can be selected, hit-tested and painted.
 *
 */
public interface SelectableItem extends ZoomState {

    /**
     * Clears the selected state.
     */
    void deselect();

    /**
     * Marks this item as selected.
     */
    void select();

    /**
     * Tests whether the given point lies on this item.
     *
     * @param point the point to test.
     * @return true if the point is over this item, false otherwise.
     */
    boolean hitTest(Point point);

    /**
     * @return start handle.
     */
    LineShape getStartHandle();

    /**
     * @return end handle.
     */
    LineShape getEndHandle();

    /**
     * @return handle count.
     */
    int getHandleCount();

    /**
     * @return center handle.
     */
    LineShape getCenterHandle();

    /**
     * Paint the item on the given graphics context.
     *
     * @param graphics graphics to paint on.
     */
    void paintItem(Graphics2D graphics);

    /**
     * Toggles the highlight.
     */
    void setHighlighted(boolean enabled);

    /**
     * Attaches a line to this item.
     *
     * @param overlay the line.
     */
    void attachLine(LineShape overlay);

    /**
     * Detaches a line from this item.
     *
     * @param overlay the line.
     */
    void detachLine(LineShape overlay);

    void refresh();
}
