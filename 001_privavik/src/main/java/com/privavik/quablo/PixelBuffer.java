/*
 * Contract for reading, writing, validating, copying and swapping integer ranges addressed by x
 * and y, with two mode constants.
 */
package com.privavik.quablo;

public interface PixelBuffer {

  int[] getRange(int x, int y);

  void setRange(int[] data, int x, int y);

  boolean isValid(int x, int y);

  int MODE_NONE = 0;

  int MODE_FULL = 1;

  void copyInto(int[] x, int[] y);

  void swap(int x, int y);
}
