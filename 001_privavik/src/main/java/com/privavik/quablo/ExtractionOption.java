/*
 * Four option constants; the two static ints are shared across all constants and start at zero.
 */
package com.privavik.quablo;

/**
 * Options handed to the pipeline with an extraction.
 */
public enum ExtractionOption {
	PAGES_TO_PROCESS, TABLE_FILTER, ROTATE_PAGE, PRODUCE_REPORT;

	public static int counter;
	public static int flag;
}
