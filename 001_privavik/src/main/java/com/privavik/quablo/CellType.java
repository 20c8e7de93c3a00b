/*
 * Two grid-layer meanings, with no fields or behaviour of their own.
 */
package com.privavik.quablo;

/**
 * What a grid layer drawn on a page stands for.
 */
public enum CellType {
	TEXT_AREA_BORDER, TABLE_GRID
}
