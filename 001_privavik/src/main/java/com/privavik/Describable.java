/*
 * Declares a single method that returns a textual description of the implementing object.
 */
package com.privavik;

public interface Describable {
    String describe();
}
