/*
 * Cell whose final get() boxes a protected boolean that subclasses set.
 */
package com.privavik;

public abstract class FlagSupplier<R> implements Cell<R, Boolean> {
  protected boolean value;

  @Override
  public final Boolean get() {
    return value;
  }
}
