/*
 * Defines an exception type that passes its message unchanged to AppException4.
 */
package com.privavik.quablo;

public class NamedItem extends AppException4 {
	public NamedItem(String message) {
		super(message);
	}
}
