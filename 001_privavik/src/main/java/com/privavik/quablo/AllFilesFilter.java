/*
 * File filter that accepts every file, passing its description and an empty extension to the
 * superclass.
 */
package com.privavik.quablo;

import java.io.File;

/**
 * FileFilter for all files. 
 */
final class AllFilesFilter extends ExtensionFileFilter2 {

    AllFilesFilter(final String description) {
        super(description, "");
    }

    @Override
    public boolean accept(File file) {
        return true;
    }
}
