/*
 * Sink that takes items through add and has a flush returning a boolean.
 */
package com.privavik;

public interface BatchConsumer<T> {

	void add(T list);

	boolean flush();
}
