package com.privavik.quablo;

/**
 * Widget common marker.
 *
 */
public interface Widget extends Marker {
}
