/*
 * Zoom-state contract that adds load and clear operations to the inherited members.
 */
package com.privavik.quablo;

public interface Resettable extends ZoomState {

   void load();

   void clear();
}
