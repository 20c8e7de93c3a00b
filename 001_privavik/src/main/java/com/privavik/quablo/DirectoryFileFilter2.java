/*
 * Reuses its parent with an empty extension and overrides accept so that only directories pass and
 * every plain file is rejected.
 */
package com.privavik.quablo;

import java.io.File;

/**
 * FileFilter for folders.
 */
final class DirectoryFileFilter2 extends ExtensionFileFilter2 {
    DirectoryFileFilter2(final String description) {
        super(description, "");
    }

    @Override
    public boolean accept(File file) {
        return file.isDirectory();
    }
}
