/*
 * Draws the editor overlay in this order: items and selected items paint themselves, then a
 * 2-pixel gradient box around the wrapper, then a translucent red fill over the tool interval.
 * While dragging, the box uses the editor's highlight colour, and highlight fills are painted
 * first unless multi-select is on. Every rectangle maps a row to screen y as boxHeight minus row.
 */
package com.privavik.quablo;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.util.Set;

/** Paints editor items together with their highlights and selections.
 */
public class ShapeRenderer {

    static void paintItem(EditorView editor, DelegatingWrapper info,
            Graphics2D graphicsObject, boolean multiSelect, int boxHeight) {
        graphicsObject.setColor(Color.green);
        // Selected items are painted after all items, so they end up on top.
        paintOverlays(graphicsObject, editor.getItems());
        paintOverlays(graphicsObject, editor.getSelectedItems());

        /* Paint bounding box. */
        if (!editor.isDragging()) {
            graphicsObject.setColor(Color.green);
        } else {
            // Highlights are painted before the box colour is set, because paintHighlights leaves
            // its own fill colour on the graphics object.
            if (!multiSelect) {
                paintHighlights(graphicsObject, info, boxHeight,
                        editor.getAnnotations());
            }
            graphicsObject.setColor(editor.getHighlightColor());
        }
        // The old stroke is saved so the 2-pixel stroke does not carry over into later drawing.
        final Stroke backupStroke = graphicsObject.getStroke();
        graphicsObject.setStroke(highlightStroke);
        // The gradient goes from a brighter to a darker shade of the current colour, along the
        // vector from the origin to (width, height).
        final GradientPaint gr = new GradientPaint(0, 0,
                            graphicsObject.getColor().brighter(),
                            info.getWidth(), info.getHeight(),
                            graphicsObject.getColor().darker());
        graphicsObject.setPaint(gr);
        // Rows are flipped against boxHeight. With boxHeight 800 and start row 100, the top edge
        // is drawn at y 700.
        graphicsObject.drawRect(info.getStart().getColumn(),
                boxHeight - info.getStart().getRow(), info.getWidth(),
                info.getHeight());
        /* Restore previous settings. */
        graphicsObject.setStroke(backupStroke);
        graphicsObject.setPaint(null);

        /* Draw tool selection, if present. */
        final Interval currentSelection = editor.getTool();
        if (currentSelection != null) {
            graphicsObject.setColor(new Color(255, 0, 0, 40));
            graphicsObject.fillRect(
                    currentSelection.getStart().getColumn(),
                    boxHeight - currentSelection.getStart().getRow(),
                    currentSelection.getWidth(), currentSelection.getHeight());
        }
    }


    private static void paintHighlights(
            final Graphics2D graphicsObject, final DelegatingWrapper t,
            final int boxHeight, final Set<LookupKey> annotationSet) {
        // With no annotations, the whole wrapper area gets a faint green fill. Width and height
        // are reduced by 1.
        if (annotationSet.isEmpty()) {
            graphicsObject.setColor(new Color(0x00, 0xff, 0x00, 0x23));
            graphicsObject.fillRect(t.getStart().getColumn(),
                    boxHeight - t.getStart().getRow(),
                            t.getWidth() - 1, t.getHeight() - 1);
            return;
        }
        // Keeps the accent colour's RGB and lowers its alpha to 45.
        final Color bc = new Color(UiHelper.accentColor.getRed(),
                UiHelper.accentColor.getGreen(),
                UiHelper.accentColor.getBlue(), 45);
        graphicsObject.setColor(bc);
        for (LookupKey item : annotationSet) {
            final Interval bounds = item.getStyle();
            // Annotations with no style interval are skipped.
            if (bounds == null) {
                continue;
            }
            graphicsObject.fillRect(bounds.getStart().getColumn(),
                    boxHeight - bounds.getStart().getRow(),
                    bounds.getWidth() - 1, bounds.getHeight() - 1);
        }
    }


    /**
     * Each shape paints itself with the graphics object's current settings.
     */
    private static void paintOverlays(final Graphics2D g,
            final Set<SelectableItem> shapes) {
        for (SelectableItem graphicsPath : shapes) {
            graphicsPath.paintItem(g);
        }
    }


    /** Specifies the line style for the selection rectangle.
     */
    private static final BasicStroke highlightStroke =
            new BasicStroke(2);
}
