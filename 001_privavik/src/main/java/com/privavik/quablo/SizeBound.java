/*
 * Two plain constants. TableLineDetector marks the table copies it attaches to layers as BOUNDED.
 */
package com.privavik.quablo;

/**
 * Owner of a table grid: an unbounded grid is one found without ruling lines around it, a bounded
 * one inside the grid its ruling lines make.
 */
public enum SizeBound {
	UNBOUNDED, BOUNDED
}
