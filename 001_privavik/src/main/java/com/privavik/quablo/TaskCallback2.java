package com.privavik.quablo;

/**
 * Callback with one method that takes no arguments and returns nothing.
 */
public interface TaskCallback2 {

	void execute();

}
