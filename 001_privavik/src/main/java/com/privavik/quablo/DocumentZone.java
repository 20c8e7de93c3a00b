/*
 * Twelve constants from TOKEN to IMAGE, with no fields or methods.
 */
package com.privavik.quablo;

/**
 * Kind of a page element: the key under which a page keeps its tokens.
 */
public enum DocumentZone {
	TOKEN, LINE, DOCUMENT_ZONE, TEXT_AREA, CELL, COLUMN, TABLE, GRID, GRID_BOX, GRAPHIC_LINE, PATH, IMAGE
}
