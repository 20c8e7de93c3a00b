/*
 * A Descriptor2 that decides whether a given Marker is accepted.
 */
package com.privavik.quablo;

abstract interface ItemFilter extends Descriptor2 {
  public abstract boolean accept(Marker marker);
}
