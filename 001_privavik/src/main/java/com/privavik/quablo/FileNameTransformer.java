/*
 * Maps a File to its last path element through getName(), dropping the parent directories.
 */
package com.privavik.quablo;

import java.io.File;

import org.apache.commons.collections15.Transformer;

class FileNameTransformer implements Transformer<File, String> {
    @Override
    public String transform(File file) {
        return file.getName();
    }
}
