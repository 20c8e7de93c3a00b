/*
 * Schedules a file for deletion in two ways: through a shared commons-io FileCleaningTracker once
 * the marker is garbage collected, and through File.deleteOnExit at JVM shutdown.
 */
package com.privavik;

import java.io.File;

import org.apache.commons.io.FileCleaningTracker;

public final class FileCleaner {
    static final FileCleaningTracker tracker = new FileCleaningTracker();

    public static void trackForDeletion(File file, Object marker) {
        tracker.track(file, marker);
        file.deleteOnExit();
    }

    private FileCleaner() {
    }
}
