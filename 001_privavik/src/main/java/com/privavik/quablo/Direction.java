/*
 * Two constants; Layout.rotate steps one quarter for CLOCKWISE and three for COUNTER_CLOCKWISE.
 */
package com.privavik.quablo;

/**
 * Direction of a page rotation.
 */
public enum Direction {
    CLOCKWISE,
    COUNTER_CLOCKWISE
}
