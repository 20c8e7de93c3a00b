/*
 * Declares a single boolean check, with a shared NoOpCheck as DEFAULT.
 */
package com.privavik.quablo;

public interface Checkable {

	Checkable DEFAULT = new NoOpCheck();

	boolean check();

}
