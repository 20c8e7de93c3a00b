/*
 * Describes a region of grid points by start and end points, width and height, with tests for
 * holding a point and for merging with another interval.
 */
package com.privavik.quablo;

public interface Interval 
{
    boolean accepts(GridPoint o);

    boolean canMerge(Interval other);

    GridPoint getEnd();

    int getHeight();

    GridPoint getStart();

    int getWidth();

    boolean canMergeAt(Interval other, int index);
}
