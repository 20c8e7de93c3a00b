/*
 * Measurable base whose getDescriptor returns a new StopWatch over this object on every call.
 */
package com.privavik;

abstract class ViewableRecords implements Measurable {
  @Override
  public final NumericProvider getDescriptor() {
    return new StopWatch(this);
  }
}
