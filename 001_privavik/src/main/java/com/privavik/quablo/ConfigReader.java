package com.privavik.quablo;

import java.io.InputStream;
import java.util.Scanner;

public final class ConfigReader {

  /**
   * Reads the stream line by line, skipping lines that start with '#'.
   *
   * @param stream the input stream to read from
   *
   * @return the trimmed contents, or <code>null</code> if reading fails
   */
  public static String readContent(InputStream stream) {

    // Read file
    StringBuilder sb = new StringBuilder();
    Scanner scanner = new Scanner(stream);
    try {
      while (scanner.hasNextLine()) {
        String line = scanner.nextLine();
        if (line.charAt(0) != '#') {

          // Register line
          sb.append(line);
          sb.append("\n");
        }
      }
    } catch (Exception e) {
      return null;
    } finally {
      scanner.close();
    }

    return sb.toString().trim();

  }

  private ConfigReader() {
  }

}
