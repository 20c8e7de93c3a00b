/*
 * Three plain constants with no fields or methods, naming an outcome.
 */
package com.privavik.quablo;

/**
 * Outcome of an activation: STATE1 when it succeeded, STATE0 when it did not, STATE2 when the
 * key is to be read again from the licence store.
 */
public enum StatusLevel {
	STATE0, STATE1, STATE2
}
