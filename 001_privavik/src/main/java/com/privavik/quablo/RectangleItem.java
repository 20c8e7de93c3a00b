package com.privavik.quablo;

import java.awt.geom.Rectangle2D;

/**
 * A rectangular region with a z order, an optional owner view and two flags.
 *
 */
public final class RectangleItem extends ApplicationEvent<Rectangle2D> {

    private final int zOrder;
    private final ReportView owner;
    private final boolean snapToGrid;
    private final boolean visible;

    /**
     * Builds a record from rectangle geometry and metadata.
     *
     * @param rectangle location and size of the region
     * @param zOrder display order among siblings
     * @param owner owning view
     * @param visible visibility flag
     * @param snapToGrid snapping flag
     */
    public RectangleItem(Rectangle2D rectangle, int zOrder, ReportView owner, boolean visible, boolean snapToGrid) {
        super(rectangle);
        
        this.zOrder = zOrder;
        this.owner = owner;
        this.visible = visible;
        this.snapToGrid = snapToGrid;
    }

    /**
     * @return display z level
     */
    public int getZOrder() {
        return this.zOrder;
    }

    /**
     * @return owning view
     */
    public ReportView getOwner() {
        return this.owner;
    }

    /**
     * @return the snapping flag
     */
    public boolean isSnapToGrid() {
        return this.snapToGrid;
    }

    /**
     * @return the visibility flag
     */
    public boolean isVisible() {
        return this.visible;
    }
}
