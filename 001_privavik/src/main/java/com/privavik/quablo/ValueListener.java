/*
 * Generic callback with begin and end notifications and an accept method that takes each value of
 * type T.
 */
package com.privavik.quablo;

public interface ValueListener<T> {
    public void begin();

    public void end();

    public void accept(T value);
  }
