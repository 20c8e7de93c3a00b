/*
 * File filter whose accept admits any path that is a directory, so the empty extension given to
 * the superclass plays no part in accept.
 */
package com.privavik.quablo;

import java.io.File;

/**
 * File filter that accepts directories only
 */
final class DirectoryFormat extends ExtensionFileFilter2 {

    DirectoryFormat(String description) {
        super(description, "");
    }

    @Override
    public boolean accept(File pathname) {
        return pathname.isDirectory();
    }
}
