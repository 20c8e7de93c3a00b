/*
 * Turns the page's PATH items into horizontal and vertical LineShape events on the page state.
 * applyTo sorts each path into one of three groups: paths no taller than the minimum height feed
 * horizontal segments, paths no wider than the minimum width feed vertical segments, and boxes
 * larger than 20 by 8 are held back. When there are enough boxes, each one adds its four edges to
 * the two groups. Each group is then reduced by overlap merging and turned into lines, and
 * near-empty lines are dropped. The two thresholds are fields that are read again on every call,
 * and the filter helpers depend on that refresh.
 */
package com.privavik.quablo;

import com.privavik.quablo.messages.Messages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Collects path shapes from a page and turns thin paths, and the edges of
 * large ones, into horizontal and vertical line shapes.
 */
public final class PathConverter extends PageProcessor {
    /**
     * Initial thresholds from configuration; applyTo overwrites both before it sorts any path.
     */
    private double minPathHeight = evaluate(ConfigKey.MINIMUM_PATH_HEIGHT);
    private double minPathWidth = evaluate(ConfigKey.MINIMUM_PATH_WIDTH);

    public PathConverter(ErrorDetails details) {
        super(details);
    }

    @Override
    public void applyTo(ProjectFile file, PageState state, ExtractionMode mode) throws QuabloException {
        // Read again on each call so a changed configuration takes effect; isBelowMinHeight and
        // isBelowMinWidth read these fields rather than taking parameters.
        minPathWidth = evaluate(ConfigKey.MINIMUM_PATH_WIDTH);
        minPathHeight = evaluate(ConfigKey.MINIMUM_PATH_HEIGHT);
        SortedItemSet allPaths = state.lookup(DocumentZone.PATH);
        List<PathNode> singleSegments = new ArrayList<>();
        List<PathNode> propagatedSegments = new ArrayList<>();
        List<PathNode> newSegments = new ArrayList<>();
        for (Object item : allPaths) {
            PathNode node = (PathNode) item;
            // Height is tested first, so a path that is thin in both directions becomes a
            // horizontal segment, never a vertical one. Both comparisons are inclusive.
            if (isBelowMinHeight(node)) {
                singleSegments.add(toSegment(node));
                continue;
            }
            if (isBelowMinWidth(node)) {
                propagatedSegments.add(toSegment(node));
                continue;
            }
            // Paths that pass both thresholds but are at most 20 wide or at most 8 high are
            // dropped; only larger ones are treated as boxes.
            if (node.getWidth() <= 20 || node.getHeight() <= 8) {
                continue;
            }
            newSegments.add((PathNode) node);
        }
        // Integer division: with 3 horizontal and 4 vertical segments the limit is 7/3 = 2, so at
        // least 3 boxes are needed. With no thin paths at all, a single box is enough, since 1 >
        // 0.
        if (newSegments.size() > (singleSegments.size() + propagatedSegments.size()) / 3) {
            removeDuplicates(newSegments);
            for (PathNode node : newSegments) {
                // For a box from (c1,r1) to (c2,r2), the vertical group gets the edges at columns
                // c2 and c1 spanning r1 to r2, and the horizontal group gets the edges at rows r1
                // and r2 spanning c1 to c2.
                GridPoint start = node.getStart();
                GridPoint end = node.getEnd();
                propagatedSegments.add(new PathNode(
                        new GridPoint(end.getColumn(), start.getRow()),
                        new GridPoint(end)));
                propagatedSegments.add(new PathNode(
                        new GridPoint(start),
                        new GridPoint(start.getColumn(), end.getRow())));
                singleSegments.add(new PathNode(
                        new GridPoint(start),
                        new GridPoint(end.getColumn(), start.getRow())));
                singleSegments.add(new PathNode(
                        new GridPoint(start.getColumn(), end.getRow()),
                        new GridPoint(end)));
            }
        }
        double horizontalTolerance = evaluate(ConfigKey.PATH_CONVERTER_HORIZONTAL_TOLERANCE);
        double verticalTolerance = evaluate(ConfigKey.PATH_CONVERTER_VERTICAL_TOLERANCE);
        // Merging runs after the box edges are added, so an edge that overlaps a thin path within
        // tolerance is combined with it.
        mergeOverlapping(singleSegments, horizontalTolerance, verticalTolerance);
        mergeOverlapping(propagatedSegments, horizontalTolerance, verticalTolerance);
        for (PathNode node : singleSegments) {
            LineShape line = buildSegment(node, Orientation2.HORIZONTAL);
            // Drops lines whose width plus height is at most 1, such as the single points left by
            // tiny paths.
            if (line.getWidth() + line.getHeight() <= 1) {
                continue;
            }
            state.addEvent(line);
        }
        for (PathNode node : propagatedSegments) {
            LineShape line = buildSegment(node, Orientation2.VERTICAL);
            if (line.getWidth() + line.getHeight() <= 1) {
                continue;
            }
            state.addEvent(line);
        }
    }

    /**
     * Collapses a path to a one-dimensional line through its middle. A vertical line keeps the
     * rows and uses the rounded-up mean column, so columns 10 and 13 give ceil(11.5) = 12. A
     * horizontal line keeps the columns and uses the rounded-up mean row.
     */
    private LineShape buildSegment(PathNode node, Orientation2 orientation) {
        GridPoint start = node.getStart();
        GridPoint end = node.getEnd();
        GridPoint point1 = null;
        GridPoint point2 = null;
        if (orientation == Orientation2.VERTICAL) {
            // Dividing by a double keeps the half for ceil to round up; integer division would
            // round odd sums down instead.
            int column = (int) Math.ceil((end.getColumn() + start.getColumn()) / (double) 2);
            int firstColumn = start.getRow();
            int secondColumn = end.getRow();
            point1 = new GridPoint(column, firstColumn);
            point2 = new GridPoint(column, secondColumn);
        } else {
            int row = start.getColumn();
            int column = end.getColumn();
            int segmentRow = (int) Math.ceil((start.getRow() + end.getRow()) / (double) 2);
            point1 = new GridPoint(row, segmentRow);
            point2 = new GridPoint(column, segmentRow);
        }
        return new LineShape(point1, point2, orientation);
    }

    /**
     * The lists receive new PathNode instances rather than the page's own items; mergeOverlapping
     * later calls mergeInto on these.
     */
    private PathNode toSegment(PathNode node) {
        GridPoint start = new GridPoint(node.getStart());
        GridPoint end = new GridPoint(node.getEnd());
        return new PathNode(start, end);
    }

    private boolean isBelowMinHeight(PathNode node) {
        if (node.getHeight() <= minPathHeight) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isBelowMinWidth(PathNode node) {
        if (node.getWidth() <= minPathWidth) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Removes later candidates that can be merged with an earlier one and share its target.
     */
    private void removeDuplicates(List<PathNode> candidates) {
        for (int i = 0; i < candidates.size(); i++) {
            PathNode node = candidates.get(i);
            // A node whose target is visible stays in the list but is never used to remove later
            // candidates.
            if (node.getTarget().isVisible()) {
                continue;
            }
            for (int j = i + 1; j < candidates.size(); j++) {
                if (node.canMerge(candidates.get(j)) && node.getTarget().equals(candidates.get(j).getTarget())) {
                    candidates.remove(j);
                    // Stepping j back rechecks the element that moved into the removed slot.
                    j--;
                }
            }
        }
    }

    /**
     * Merges path segments that overlap within the given tolerances, repeating
     * until no more merges happen for the current segment.
     */
    private void mergeOverlapping(List<PathNode> candidates, double horizontalTolerance, double verticalTolerance) {
        boolean merged = true;
        // Sorting by PathNode's natural order first makes the merge order depend on that ordering
        // rather than on the page's item order.
        Collections.sort(candidates);
        for (int i = 0; i < candidates.size(); i++) {
            PathNode node = candidates.get(i);
            merged = true;
            // The scan repeats because each merge can enlarge node, letting it reach a segment
            // that was already passed over in that scan.
            while (merged) {
                merged = false;
                for (int j = i + 1; j < candidates.size(); j++) {
                    PathNode other = candidates.get(j);
                    if (other == node) {
                        continue;
                    }
                    if (GeometryUtils.overlaps(node, other, horizontalTolerance, verticalTolerance)) {
                        GeometryUtils.mergeInto(node, other);
                        // remove(j--) leaves j on the element that shifts into the removed slot
                        // once the loop increments. Segments before i are not revisited, so a node
                        // only absorbs later ones.
                        candidates.remove(j--);
                        merged = true;
                    }
                }
            }
        }
    }

    @Override
    protected String getLabel() {
        // Returns the localised label looked up with encodedKey.
        return Messages.getMessage(encodedKey);
    }

    /**
     * Computed once at class load with the same two-step XOR scheme as ConstantStrings, but with
     * different keys.
     */
    private static final String encodedKey = decode(toChars(""));

    /**
     * A one-character input gets an extra XOR with 10.
     */
    private static char[] toChars(String s) {
        char[] result = s.toCharArray();
        if (result.length == 1) {
            result[0] ^= 10;
        }
        return result;
    }

    /**
     * The key cycles through 125, 26, 65, 32 and 10 by index modulo 5; the result is interned.
     */
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            switch (i % 5) {
                case 0:
                    chars[i] ^= 125;
                    break;
                case 1:
                    chars[i] ^= 26;
                    break;
                case 2:
                    chars[i] ^= 65;
                    break;
                case 3:
                    chars[i] ^= 32;
                    break;
                default:
                    chars[i] ^= 10;
            }
        }
        String d = new String(chars);
        return d.intern();
    }
}
