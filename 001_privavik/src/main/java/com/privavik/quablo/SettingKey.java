/*
 * Five statistic keys. getName returns the constant's declared name unchanged.
 */
package com.privavik.quablo;

/**
 * The statistics of an extraction run.
 */
public enum SettingKey {
	FOUND_TABLES, PROCESSED_PAGES, TOTAL_PAGES_COUNT, EXECUTION_TIME, ERRORS_COUNT;

	public String getName() {
		return name();
	}
}
