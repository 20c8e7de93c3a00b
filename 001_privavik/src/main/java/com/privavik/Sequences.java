/*
 * Factory for IntSet2 instances backed by BitSetIntSet; createWithValue pre-adds the range
 * starting at 0 up to value.
 */
package com.privavik;

public final class Sequences {
  public static  IntSet2 create() {
    return new BitSetIntSet();
  }

  public static  IntSet2 createWithValue(int value) {
    IntSet2 ints = create();
    ints.addRange(0, value);
    return ints;
  }

  private Sequences() {
  }
}
