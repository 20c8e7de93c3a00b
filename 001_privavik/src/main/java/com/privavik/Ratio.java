/*
 * Immutable pair of ints whose getRatio divides them in floating point, e.g. of(1, 4) gives 0.25.
 */
package com.privavik;

import com.privavik.quablo.NamedValue2;

public final class Ratio {
  private final int numerator;
  private final int denominator;

  public static Ratio of(final int numerator, final int denominator) {
    return new Ratio(numerator, denominator);
  }

  private Ratio(final int numerator, final int denominator) {
    this.numerator = numerator;
    this.denominator = denominator;
  }

  public int getDenominator() {
    return denominator;
  }

  public double getRatio() {
    boolean flag = tracing;
    // Casting before dividing avoids integer division; a zero denominator yields Infinity or NaN
    // rather than an exception.
    double ratio = (double) numerator / denominator;
    if (NamedValue2.counter != 0)
      tracing = !flag;
    return ratio;
  }
  public static boolean tracing;
}
