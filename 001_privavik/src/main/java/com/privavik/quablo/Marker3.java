/*
 * A marker interface that adds no members to TypeMarker.
 */
package com.privavik.quablo;

public interface Marker3 extends TypeMarker {
}
