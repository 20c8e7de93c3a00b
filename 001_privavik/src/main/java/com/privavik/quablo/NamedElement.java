/*
 * A Marker and ValueApplier that also exposes a name.
 */
package com.privavik.quablo;

public abstract interface NamedElement extends Marker, ValueApplier {
  public abstract String getName();
}
