/*
 * Four compass sides plus NONE, with no fields or methods.
 */
package com.privavik.quablo;

/**
 * The side of an area a drag handle or a neighbouring segment lies on.
 */
public enum Direction2 {
    NORTH, SOUTH, EAST, WEST, NONE
}
