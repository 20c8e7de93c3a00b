/*
 * Declares a tree node over values of type NV that creates, adds and removes child nodes, and that
 * Subscriber listeners can attach to and detach from.
 */
package com.privavik;

@TypeMarker
public interface Node3<NV> extends LinkedValue<NV> {
   Node3<NV> addChild(NV value);

   void addChildren(Node3<NV>... children);

   void addChildren(Iterable<Node3<NV>> children);

   void removeChildren(Iterable<? extends Node3<NV>> children);

   Iterable<? extends Node3<NV>> getChildren();

   @Override
   void clear();

   void removeChild(Node3<NV> child);

   void attach(Subscriber<NV> listener);

   void detachListener(Subscriber<NV> listener);
}
