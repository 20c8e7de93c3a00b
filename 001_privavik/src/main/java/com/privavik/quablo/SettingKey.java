package com.privavik.quablo;

/**
 * The statistics kept for each processed document.
 */
public enum SettingKey {
    FOUND_TABLES,
    PROCESSED_PAGES,
    TOTAL_PAGES_COUNT,
    EXECUTION_TIME,
    ERRORS_COUNT;

    public String getName() {
        return name();
    }
}
