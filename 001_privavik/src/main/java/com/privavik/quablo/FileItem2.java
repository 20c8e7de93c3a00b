package com.privavik.quablo;

import java.io.File;

/**
 * Event carrying a file.
 *
 */
public final class FileItem2 extends DocumentCorpusEvent<File> {


    /**
     * Constructor
     *
     * @param file the file.
     */
    public FileItem2(File file) {
        super(file);
    }

}
