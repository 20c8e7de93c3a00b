/*
 * Read-only view of a count, a total, a limit, a Ratio and a double value.
 */
package com.privavik;

public interface Measurable2 {
  int getCount();

  int getTotal();

  int getLimit();

  Ratio getRatio();

  double getValue();
}
