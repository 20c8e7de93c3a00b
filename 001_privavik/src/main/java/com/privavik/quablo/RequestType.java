/*
 * Three plain constants with no fields or methods, used as event tags.
 */
package com.privavik.quablo;

/**
 * Whether an event asks for something, answers a request or sets a value.
 */
public enum RequestType {
	REQUEST,
	RESPONSE,
	SET
}
