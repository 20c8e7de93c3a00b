/*
 * Wraps one Integer value as an application event.
 */
package com.privavik.quablo;

public final class IntegerValue4 extends ApplicationEvent<Integer> {

  public IntegerValue4(Integer source) {
    super(source);
  }
}
