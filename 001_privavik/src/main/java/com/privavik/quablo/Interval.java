package com.privavik.quablo;

public interface Interval 
{
    boolean accepts(GridPoint o);

    boolean canMerge(Interval other);

    GridPoint getFirst();

    int getStart();

    GridPoint getLast();

    int getEnd();

    boolean canMergeAt(Interval other, int index);
}
