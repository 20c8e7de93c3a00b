/*
 * Three constants with no fields, UNKNOWN last.
 */
package com.privavik.quablo;

/**
 * Orientation of a line or of a page.
 */
public enum Orientation2 {
	HORIZONTAL, VERTICAL, UNKNOWN
}
