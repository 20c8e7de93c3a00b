/*
 * Defines a sink that accepts values one at a time and can be iterated over afterwards.
 */
package com.privavik;

public interface Accumulator<O> extends Iterable<O> {
   void add(O value);
}
