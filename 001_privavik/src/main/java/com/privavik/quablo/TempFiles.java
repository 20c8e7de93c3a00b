/*
 * Builds a temporary File named after a source file and registers it with deleteOnExit before
 * returning it. A directory is read from a system property whose name comes from strings. When
 * that property is set and debug mode is off, the file goes there; otherwise a timestamped file
 * next to the source is used.
 */
package com.privavik.quablo;

import java.io.File;

public class TempFiles {

  public static File createTempFile(File sourceFile, String prefix) {
    boolean debug = Holder.debugMode;
    // When the property is unset, tempDir is null and the sibling fallback below is taken.
    String tempDir = strings[0].isEmpty() ? null : System.getProperty(strings[0]);
    File result;
    if (tempDir != null) {
      String filename = sourceFile.getName();
      // Without a prefix, the name gets the current time in milliseconds and the suffix from
      // strings[1]; with a prefix, the prefix goes before the source file's plain name.
      if (prefix == null) {
        filename = filename + System.currentTimeMillis() + strings[1];
        if (debug) {
          filename = prefix + filename;
        }
      } else {
        filename = prefix + sourceFile.getName();
      }
      // tempDir and filename are joined by plain concatenation, so no path separator is inserted
      // between them.
      result = new File(tempDir + filename);
      if (!debug) {
        result.deleteOnExit();
        return result;
      }
    }
    // fall back to a file next to the source file
    result = new File(sourceFile.getAbsolutePath() + strings[2] + System.currentTimeMillis() + strings[1]);
    // deleteOnExit only marks the path for deletion; nothing is created on disk here.
    result.deleteOnExit();
    return result;
  }

  private static final String[] strings = {xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars(""))};

  private static char[] toXorChars(String input) {
    char[] data = input.toCharArray();
    if (data.length == 1) {
      data[0] ^= 'd';
    }
    return data;
  }

  private static String xorDecode(final char[] data) {
    for (int i = 0, j = data.length; i < j; i++) {
      switch(i % 5) {
        case 0:
          data[i] ^= 'W';
          break;
        case 1:
          data[i] ^= '4';
          break;
        case 2:
          data[i] ^= '"';
          break;
        case 3:
          data[i] ^= 26;
          break;
        default:
          data[i] ^= 'd';
      }
    }
    return new String(data).intern();
  }

}
