package com.privavik.quablo;

import java.io.File;

/**
 * Event carrying a file.
 */
public final class FileEvent extends DocumentCorpusEvent<File> {

  /**
   * Instantiates a file event.
   *
   * @param file the file
   */
  public FileEvent(File file) {
    super(file);
  }
}
