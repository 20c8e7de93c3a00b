/*
 * Two plain constants with no fields or methods, naming a selection's extent.
 */
package com.privavik.quablo;

/**
 * Which items a selection request covers.
 */
public enum SelectionScope {
	SELECTED,
	ALL
}
