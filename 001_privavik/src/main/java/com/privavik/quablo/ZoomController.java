package com.privavik.quablo;

import javax.swing.SwingUtilities;

/**
 * Controller that manages the zoom behaviour for a {@link DocumentPanel}.
 */
public final class ZoomController implements Lifecycle2 {
    /** Α special value to fit page. **/
    private static final int FIT_PAGE_VALUE = -1;
    /** Α special value to fit width. **/
    private static final int FIT_WIDTH_VALUE = -2;

    /** Current zoom value relatively to default size. **/
    double zoom;
    /** Associated {@link DocumentPanel}. **/
    final DocumentPanel panel;
    /** Current zoom mode. **/
    private ZoomMode mode;

    /** Constructor. **/
    public ZoomController(final DocumentPanel panel) {
        this.panel = panel;
        this.zoom = SizeUtils.getDefaultSize();
    }

    @Override
    public void start() {
        scheduleZoom(FIT_PAGE_VALUE);
    }

    /**
     * Switches to the fit-width zoom.
     **/
    public void fitWidth() {
        scheduleZoom(FIT_WIDTH_VALUE);
    }

    /**
     * Returns the current zoom mode.
     *
     * @return Current zoom mode or null.
     */
    public ZoomMode getMode() {
        return mode;
    }

    @Override
    public void stop() {
        scheduleZoom(SizeUtils.getDefaultSize());
    }

    @Override
    public void pause() {
        scheduleZoom(SizeUtils.grow(zoom));
    }

    @Override
    public void resume() {
        scheduleZoom(SizeUtils.shrink(zoom));
    }

    /**
     * Schedules a zoom operation on the Swing UI thread.
     *
     * @param value Requested zoom value or constant.
     */
    private void scheduleZoom(final double value) {
        if (Double.compare(value, zoom) != 0) {
            SwingUtilities.invokeLater(new ZoomTask(this, value));
        }
    }

    /**
     * Applies the requested zoom value or fit mode.
     *
     * @param newZoom Zoom value or one of the special fit values.
     */
    void applyZoom(final double newZoom) {
        final PageViewPanel target = panel.getPageLayout();
        final double oldZoom = zoom;
        /*
         * Changes zoom.
         */
        if (Double.compare(newZoom, FIT_PAGE_VALUE) == 0) {
            final int width = panel.getVisibleWidth();
            final int height = panel.getVisibleHeight();
            if (width == -1 || height == -1) {
                return;
            }
            zoom = target.computeScale(panel.getPageIndex(), width, height);
            mode = ZoomMode.FIT_PAGE;
        } else if (Double.compare(newZoom, FIT_WIDTH_VALUE) == 0) {
            zoom = target.computeZoom(panel.getPageIndex(), panel.getVisibleWidth(), panel.getVisibleHeight());
            mode = ZoomMode.FIT_WIDTH;
        } else {
            zoom = newZoom;
            mode = ZoomMode.CUSTOM;
        }
        /*
         * If the zoom have changed, apply it.
         */
        if (Double.compare(oldZoom, zoom) != 0) {
            target.setScale(zoom);
            target.showPage(panel.getPageIndex(), false, new ScaleCallback(this, oldZoom, null));
        }
    }

    /**
     * Returns the current zoom value.
     *
     * @return Current zoom value.
     */
    double getZoom() {
        return zoom;
    }

    /**
     * Sets the zoom value without applying it.
     *
     * @param value New zoom value.
     */
    void setZoomSilently(final double value) {
        zoom = value;
    }
}
