/*
 * Generic contract exposing a FieldBinding of T and a validity flag.
 */
package com.privavik.quablo;

public interface Source<T> {

	FieldBinding<T> getSource();

	boolean isValid();

}
