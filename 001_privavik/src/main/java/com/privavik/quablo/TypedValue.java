/*
 * Contract for a value of type T that also reports an EventType kind and a label.
 */
package com.privavik.quablo;

public interface TypedValue<T> {

    T getValue();

    EventType getKind();

    String getLabel();
}
