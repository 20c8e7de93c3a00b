/*
 * Accepts any directory whatever its name, and any other file only when matchesExtension from
 * ExtensionFileFilter2 says it matches.
 */
package com.privavik.quablo;

import java.io.File;

final class DirectoryOrMatchFilter extends ExtensionFileFilter2 {
  DirectoryOrMatchFilter(String description, String extension) {
    super(description, extension);
  }

  @Override
  public boolean accept(File file) {
    boolean matches = (file.isDirectory()) || (matchesExtension(file));
    return matches;
  }
}
