package com.privavik.quablo;

/**
 * Owner of a table grid: an unbounded grid is one found without ruling lines around it.
 */
public enum SizeBound {
	UNBOUNDED
}
