/*
 * Callback contract that applies some user data to a TreeItem.
 */
package com.privavik.quablo;

public interface ValueApplier {

  void applyTo(Object userData, TreeItem item);

}
