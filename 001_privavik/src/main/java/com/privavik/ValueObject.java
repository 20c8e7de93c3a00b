package com.privavik;

/**
 * Type for passive classes which are described mainly through attributes.
 * Implementations of this interface must provide <code>equals(Object)</code>,
 * <code>hashCode()</code> and <code>toString()</code> implementations.
 * 
 */
public interface ValueObject {
  @Override
  boolean equals(Object other);

  @Override
  int hashCode();

  @Override
  String toString();
}
