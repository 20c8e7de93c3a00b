/*
 * Four request kinds, with no fields or behaviour of their own.
 */
package com.privavik.quablo;

/**
 * What a document request asks the document corpus to do.
 */
public enum CommandType {
	OPEN,
	REOPEN_CORPUS,
	REQUEST_CONFIGURATION,
	SET_CONFIGURATION
}
