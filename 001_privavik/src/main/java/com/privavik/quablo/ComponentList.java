/*
 * Accepts a marker by adding it to the group's items, so any call to accept also changes the
 * group.
 */
package com.privavik.quablo;

final class ComponentList extends ComponentGroup implements ItemFilter {
  @Override
  public boolean accept(Marker comp) {
    return getItems().add(comp);
  }
}
