/*
 * Single-method contract for objects that can report a text label.
 */
package com.privavik.quablo;

public interface Labelled {

	String getLabel();

}
