/*
 * Four constants, two for lines and two for zones, with no fields.
 */
package com.privavik.quablo;

/**
 * Class given to text lines and zones by the table zone detection.
 */
public enum NodeKind {
	TEXT_LINE, TABLE_LINE, TEXT_ZONE, TABLE_ZONE
}
