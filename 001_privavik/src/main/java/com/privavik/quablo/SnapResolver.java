/*
 * Moves board elements onto nearby guide lines. Each of four helpers checks one end and axis of an
 * element's line against one view line from the DelegatingWrapper and against the start handles of
 * editor items, keeps the closest qualifying candidate, and attaches or detaches it. snapSegment
 * runs one helper, or two chosen by orientation, for a direction code; snapAll runs them over the
 * selected items and then over all items. When BoardPanel.traceEnabled is true, the item loops
 * stop at once and snapAll snaps nothing.
 */
package com.privavik.quablo;

import java.util.Iterator;

/**
 * Snaps board elements to the closest line lying within 12 units.
 */
public class SnapResolver {
    /**
     * Prefix for the error message snapSegment throws when it meets an orientation other than
     * horizontal or vertical.
     */
    private static final String errorPrefix = xorDecode(xorToChars(""));

    /**
     * Compares the X of the element's start point with the start X of the focus view and of each
     * selected item's start handle. A candidate qualifies only when the distance is under 12 and
     * the element's Y lies strictly between the candidate's start Y and end Y. Example: element at
     * X 100, focus view at 95 gives 5; an item at 108 gives 8 and is skipped; an item at 97 gives
     * 3 and wins. The winner, or null when none qualified, is passed to detachLine.
     */
    private static boolean snapStartX(final SelectableItem currentElement, final EditorView accessor, final DelegatingWrapper voAccessor) {
        final boolean test = BoardPanel.traceEnabled;
        // Starts above any distance that can pass the under-12 test, so the first qualifying
        // candidate always becomes the best.
        double shortest = 2.147483647E9;
        LineShape finalTarget = null;
        final double eX = currentElement.getStartHandle().getStartPoint().getX();
        final double eY = currentElement.getStartHandle().getStartPoint().getY();
        final LineShape temp = voAccessor.getFocusView();
        final double currD = Math.abs(temp.getStartPoint().getX() - eX);
        if (currD < 12.0 && eY > temp.getStartPoint().getY() && eY < temp.getEndPoint().getY()) {
            finalTarget = temp;
            shortest = currD;
        }
        for (final SelectableItem t : accessor.getSelectedItems()) {
            if (test) {
                break;
            }
            final double currentDistance = Math.abs(t.getStartHandle().getStartPoint().getX() - eX);
            if (currentDistance >= 12.0 || test) {
                continue;
            }
            // Equal distances are skipped, so on a tie the earlier candidate, with the view first,
            // is kept.
            if (currentDistance >= shortest && !test) {
                continue;
            }
            if (eY <= t.getStartHandle().getStartPoint().getY() || eY >= t.getStartHandle().getEndPoint().getY() || test) {
                continue;
            }
            finalTarget = t.getStartHandle();
            shortest = currentDistance;
        }
        currentElement.detachLine(finalTarget);
        return finalTarget != null;
    }

    /**
     * Same search on the element's end point. It measures the Y distance to the default view's end
     * Y and to each item's end-handle Y across all items, and requires the element's X to lie
     * strictly between the candidate's end X and start X; the result goes to attachLine.
     */
    private static boolean snapEndX(final SelectableItem currentElement, final EditorView accessor, final DelegatingWrapper voAccessor) {
        final boolean test = BoardPanel.traceEnabled;
        double shortest = 2.147483647E9;
        LineShape finalTarget = null;
        final double eX = currentElement.getStartHandle().getEndPoint().getX();
        final double eY = currentElement.getStartHandle().getEndPoint().getY();
        final LineShape temp = voAccessor.getDefaultView();
        final double currD = Math.abs(temp.getEndPoint().getY() - eY);
        if (currD < 12.0 && eX < temp.getStartPoint().getX() && eX > temp.getEndPoint().getX()) {
            finalTarget = temp;
            shortest = currD;
        }
        for (final SelectableItem t : accessor.getItems()) {
            if (test) {
                break;
            }
            final double currentDistance = Math.abs(t.getStartHandle().getEndPoint().getY() - eY);
            if (currentDistance >= 12.0 || test) {
                continue;
            }
            if (currentDistance >= shortest && !test) {
                continue;
            }
            if (eX >= t.getStartHandle().getStartPoint().getX() || eX <= t.getStartHandle().getEndPoint().getX() || test) {
                continue;
            }
            finalTarget = t.getStartHandle();
            shortest = currentDistance;
        }
        currentElement.attachLine(finalTarget);
        return finalTarget != null;
    }

    /**
     * Measures the Y distance from the element's start point to the start Y of the plain view and
     * of every item's start handle, using the same strict X span test as snapEndX; the result goes
     * to detachLine.
     */
    private static boolean snapStartY(final SelectableItem currentElement, final EditorView accessor, final DelegatingWrapper voAccessor) {
        final boolean test = BoardPanel.traceEnabled;
        double shortest = 2.147483647E9;
        LineShape finalTarget = null;
        final double eY = currentElement.getStartHandle().getStartPoint().getY();
        final double eX = currentElement.getStartHandle().getStartPoint().getX();
        final LineShape temp = voAccessor.getView();
        final double currD = Math.abs(temp.getStartPoint().getY() - eY);
        if (currD < 12.0 && eX < temp.getStartPoint().getX() && eX > temp.getEndPoint().getX()) {
            finalTarget = temp;
            shortest = currD;
        }
        for (final SelectableItem t : accessor.getItems()) {
            if (test) {
                break;
            }
            final double currentDistance = Math.abs(t.getStartHandle().getStartPoint().getY() - eY);
            if (currentDistance >= 12.0 || test) {
                continue;
            }
            if (currentDistance >= shortest && !test) {
                continue;
            }
            if (eX >= t.getStartHandle().getStartPoint().getX() || eX <= t.getStartHandle().getEndPoint().getX() || test) {
                continue;
            }
            finalTarget = t.getStartHandle();
            shortest = currentDistance;
        }
        currentElement.detachLine(finalTarget);
        return finalTarget != null;
    }

    /**
     * Measures the X distance between end points, against the main view and the selected items,
     * and requires the element's end Y to lie strictly between the candidate's start Y and end Y;
     * the result goes to attachLine.
     */
    private static boolean snapEndY(final SelectableItem currentElement, final EditorView accessor, final DelegatingWrapper voAccessor) {
        final boolean test = BoardPanel.traceEnabled;
        double shortest = 2.147483647E9;
        LineShape finalTarget = null;
        final double eY = currentElement.getStartHandle().getEndPoint().getY();
        final LineShape temp = voAccessor.getMainView();
        final double currD = Math.abs(temp.getEndPoint().getX() - currentElement.getStartHandle().getEndPoint().getX());
        if (currD < 12.0 && eY > temp.getStartPoint().getY() && eY < temp.getEndPoint().getY()) {
            finalTarget = temp;
            shortest = currD;
        }
        for (final SelectableItem t : accessor.getSelectedItems()) {
            if (test) {
                break;
            }
            final double currentDistance = Math.abs(t.getStartHandle().getEndPoint().getX() - currentElement.getStartHandle().getEndPoint().getX());
            if (currentDistance >= 12.0 || test) {
                continue;
            }
            if (currentDistance >= shortest && !test) {
                continue;
            }
            if (eY <= t.getStartHandle().getStartPoint().getY() || eY >= t.getStartHandle().getEndPoint().getY() || test) {
                continue;
            }
            finalTarget = t.getStartHandle();
            shortest = currentDistance;
        }
        currentElement.attachLine(finalTarget);
        return finalTarget != null;
    }

    /**
     * Runs the end-X and start-Y snaps on each selected item first. Once those are exhausted, it
     * runs the start-X and end-Y snaps on every item and returns. The outer loop tests only the
     * trace flag, so with tracing on nothing is snapped.
     */
    static void snapAll(final EditorView accessor, final DelegatingWrapper voAccessor) {
        final boolean test = BoardPanel.traceEnabled;
        final Iterator<SelectableItem> iterator = accessor.getSelectedItems().iterator();
        while (!test) {
            if (!iterator.hasNext()) {
                final Iterator<SelectableItem> i = accessor.getItems().iterator();
                while (i.hasNext()) {
                    final SelectableItem e = i.next();
                    snapStartX(e, accessor, voAccessor);
                    snapEndY(e, accessor, voAccessor);
                }
                return;
            }
            final SelectableItem e2 = iterator.next();
            snapEndX(e2, accessor, voAccessor);
            snapStartY(e2, accessor, voAccessor);
        }
    }

    /**
     * Codes 8, 9, 10 and 11 run the end-X, start-Y, end-Y and start-X helpers; 13 runs two helpers
     * by orientation. Any other code snaps nothing and returns false.
     */
    static boolean snapSegment(final EditorView accessor, final DelegatingWrapper voAccessor, final SelectableItem e, final int direction) {
        switch (direction) {
            case 8: {
                return snapEndX(e, accessor, voAccessor);
            }
            case 10: {
                return snapEndY(e, accessor, voAccessor);
            }
            case 11: {
                return snapStartX(e, accessor, voAccessor);
            }
            case 9: {
                return snapStartY(e, accessor, voAccessor);
            }
            case 13: {
                // snap both ends, chosen by the line orientation
                switch (e.getStartHandle().getOrientation()) {
                    case HORIZONTAL: {
                        final boolean s1;
                        // The first result is saved before the ||, so both helpers always run, end
                        // Y before start X; chaining the two calls directly would let
                        // short-circuiting skip the second.
                        s1 = snapEndY(e, accessor, voAccessor);
                        if (snapStartX(e, accessor, voAccessor) || s1) {
                            return true;
                        }
                        return false;
                    }
                    case VERTICAL: {
                        final boolean s1;
                        s1 = snapStartY(e, accessor, voAccessor);
                        if (snapEndX(e, accessor, voAccessor) || s1) {
                            return true;
                        }
                        return false;
                    }
                    default: {
                        // Only HORIZONTAL and VERTICAL are handled; any other orientation aborts
                        // with AppException4 naming it.
                        throw new AppException4(new StringBuilder(SnapResolver.errorPrefix).append(e.getStartHandle().getOrientation()).toString());
                    }
                }
            }
        }
        return false;
    }

    private static char[] xorToChars(String input) {
        char[] a = input.toCharArray();
        if (a.length == 1) {
            a[0] = (char)(a[0] ^ '=');
        }
        return a;
    }

    private static String xorDecode(char[] a) {
        char[] b = a;
        int c = a.length;
        for (int i = 0; i < c; ++i) {
            // Each char is XORed with one of five constants chosen by index modulo 5, and the
            // string is interned.
            b[i] = (char)(b[i] ^ ((int)(i % 5) == 0 ? 29 : ((int)(i % 5) == 1 ? 27 : ((int)(i % 5) == 2 ? 115 : ((int)(i % 5) == 3 ? 127 : 61)))));
        }
        return new String(b).intern();
    }
}
