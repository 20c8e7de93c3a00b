/*
 * Six plain constants with no fields or methods, naming style attributes.
 */
package com.privavik.quablo;

/**
 * Style attributes of a text token.
 */
public enum TextAttribute {
	BOLD, ITALIC, UNDERLINED, FONT_NAME, FONT_SIZE, COLOR
}
