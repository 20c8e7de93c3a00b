/*
 * Validates a File target against a suffix list and reports each problem through the inherited
 * fail methods. A non-File target fails with a type message. An existing directory always fails.
 * An existing file fails only if its name ends with none of the suffixes. A missing file fails
 * when recursive is set, and otherwise gets the suffix check. Message keys come from a static
 * table of decoded strings that is passed to Messages.
 */
package com.privavik.quablo;

import com.privavik.quablo.messages.Messages;

import java.io.File;
import java.text.MessageFormat;
import java.util.Arrays;

public final class SuffixFileCheck extends ErrorReporter3 {
  private static final String[] encodedStrings = new String[] {       decodeString(toXorChars("")),
      decodeString(toXorChars("")),
      decodeString(toXorChars("")),
      decodeString(toXorChars("")),
      decodeString(toXorChars("")),
      decodeString(toXorChars("")),
      decodeString(toXorChars(""))  };
  private final String name;
  private final String[] suffixes;
  private final boolean recursive;

  public SuffixFileCheck(String[] suffixes, String name, boolean recursive) {
    // Copies the suffixes so later changes to the caller's array can't change the check; a null
    // array throws here.
    this.suffixes = suffixes.clone();
    this.name = name;
    this.recursive = recursive;
  }

  @Override
  public void applyTo(Object obj, TreeItem owner) {
    if (obj instanceof File) {
      checkFile((File) obj);
    } else {
      failWithType(obj, Messages.getMessage(encodedStrings[1]));
    }
  }

  /**
   * Starts with a mode description and appends the formatted suffix list only when at least one
   * suffix is set, for example a list built by Arrays.toString such as [.pdf, .txt].
   */
  @Override
  public String getName() {
    String result = describeMode();
    if (suffixes.length > 0) {
      result += MessageFormat.format(Messages.getMessage(encodedStrings[2]),
          Arrays.toString(suffixes));
    }

    return result;
  }

  public String getName3() {
    return name;
  }

  public String[] getSuffixes() {
    return suffixes.clone();
  }

  public boolean isRecursive() {
    return recursive;
  }

  private void checkSuffixes(File file) {
    // An empty suffix list accepts every name, so only the exists/directory rules can fail.
    if (suffixes != null && suffixes.length > 0) {
      if (!matchesSuffix(file)) {
        fail(
            file,
            MessageFormat.format(Messages.getMessage(encodedStrings[4]),
                file.getName()));
      }
    }
  }

  /**
   * Existing paths go to checkDirectory, which tells regular files from directories; anything else
   * goes to checkMissing.
   */
  private void checkFile(File f) {
    if (f.exists()) {
      checkDirectory(f);
    } else {
      checkMissing(f);
    }
  }

  /**
   * With recursive false, a missing file is still checked by name, so a missing "a.txt" fails only
   * on its suffix.
   */
  private void checkMissing(File f) {
    if (recursive) {
      fail(
          f,
          MessageFormat.format(Messages.getMessage(encodedStrings[3]),
              f.getAbsolutePath()));
    } else {
      checkSuffixes(f);
    }
  }

  /**
   * Both checks run in turn; a path that is neither a regular file nor a directory passes both.
   */
  private void checkDirectory(File f) {
    if (f.isFile()) {
      checkSuffixes(f);
    }
    if (f.isDirectory()) {
      fail(
          f,
          MessageFormat.format(Messages.getMessage(encodedStrings[0]),
              f.getName()));
    }
  }

  /**
   * Uses case-sensitive endsWith, so with suffix ".pdf" the name "a.PDF" fails and "a.pdf" passes.
   */
  private boolean matchesSuffix(File f) {
    boolean found = false;
    for (String ext : suffixes) {
      if (f.getName().endsWith(ext)) {
        found = true;
        break;
      }
    }
    if (found) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Picks table entry 6 when recursive is set and entry 5 otherwise.
   */
  private String describeMode() {
    if (isRecursive()) {
      return Messages.getMessage(encodedStrings[6]);
    } else {
      return Messages.getMessage(encodedStrings[5]);
    }
  }

  
  private static char[] toXorChars (String data) { char[] ch = data.toCharArray(); if (ch.length == 1) { ch[0] ^= 'f'; } return ch; }
  /**
   * XORs each character with a key picked by position modulo 5, then interns the result.
   */
  private static String decodeString (char[] ch) { for (int i=0, e=ch.length; i < e; i++) { ch[i] ^= ((i % 5) == 1? 'k': ((i % 5) == 2? ' ': ((i % 5) == 0? '~': ((i % 5) == 3? '(': 'f')))); } return new String(ch).intern(); }
}
