/*
 * Interface for a drawing surface host: it attaches items and line listeners, looks up views,
 * converts points to local coordinates, reports scale, offsets, zoom and board height, and
 * repaints.
 */
package com.privavik.quablo;

import java.awt.Point;

interface CanvasHost {

    void attach(SelectableItem marker);

    EditorView itemAt(SelectableItem event, int page);

    Point toLocal(Point point);

    double getScale();

    double getOffsetX();

    double getOffsetY();

    double getZoom();

    double getBoardHeight();

    boolean isDrawLineMode();

    void repaint();

    void attachListener(LineShape cachingLayer);


}
