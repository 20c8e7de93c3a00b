/*
 * Immutable holder pairing a value with a label; the one-argument constructor supplies an empty
 * label. Both getters are final, so subclasses cannot change what they return.
 */
package com.privavik.quablo;

public abstract class NamedValue2<T> implements TypedValue<T> {

  private final T value;
  private final String name;

  public static int counter;

  protected NamedValue2(T value) {
    this(value, "");
  }

  protected NamedValue2(T value, String name) {
    this.value = value;
    this.name = name;
  }

  @Override
  public final T getValue() {
    return value;
  }

  @Override
  public final String getLabel() {
    return name;
  }

}
