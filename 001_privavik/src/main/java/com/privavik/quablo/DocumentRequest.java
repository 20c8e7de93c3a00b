/*
 * Carries one document command and its inputs. The two file constructors build OPEN requests: one
 * takes a single file with page numbers and a password, and the other takes a list of files. The
 * bundle constructor builds any other command type and rejects OPEN. Page ranges and a listener
 * are filled in after construction through setters.
 */
package com.privavik.quablo;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class DocumentRequest extends DocumentCorpusEvent<CommandType> {
  private final Bundle source;
  private final List<File> files;
  private final Collection<Integer> pages;
  private final String password;
  private Layout listener;
  private ReportView[] pageRanges;
  /**
   * Text of the exception thrown when the bundle constructor receives OPEN, built once when the
   * class loads.
   */
  private static final String message;

  static {
    message =
        decodeString(
            toXorChars(""));
  }

  public DocumentRequest(File file, Collection<Integer> dir, String filters) {
    super(CommandType.OPEN);
    this.pages = dir;
    this.password = filters;
    files = Collections.singletonList(file);
    source = null;
  }

  public DocumentRequest(List<File> list) {
    super(CommandType.OPEN);
    this.files = list;
    source = null;
    pages = null;
    password = null;
  }

  /**
   * Rejects OPEN because an OPEN request needs files; this form leaves files, pages and password
   * null and keeps only the bundle.
   */
  public DocumentRequest(CommandType type, Bundle source) {
    super(type);
    if (type == CommandType.OPEN) {
      throw new IllegalArgumentException(message);
    }
    this.source = source;
    files = null;
    pages = null;
    password = null;
  }

  public Bundle getSource() {
    return source;
  }

  /**
   * Returns the array stored by setPageRanges itself, so changes made by a caller show up here; it
   * stays null until a setter runs.
   */
  public ReportView[] getPageRanges() {
    return pageRanges;
  }

  public List<File> getFiles() {
    return files;
  }

  public Collection<Integer> getPages() {
    return pages;
  }

  public String getPassword() {
    return password;
  }

  public Layout getListener() {
    return listener;
  }

  public void setPageRanges(ReportView[] pageRanges) {
    this.pageRanges = pageRanges;
  }

  public void setListener(Layout listener) {
    this.listener = listener;
  }

  /**
   * Flips a one-character input with the constant 81; longer or empty input passes through
   * unchanged.
   */
  private static char[] toXorChars(String data) {
    char[] ch = data.toCharArray();
    if (ch.length == 1) {
      ch[0] ^= 81;
    }
    return ch;
  }

  /**
   * XORs each character with a key picked by its position modulo 5, so positions 0 to 4 use five
   * different keys, then returns the interned string.
   */
  private static String decodeString(char[] ch) {
    for (int i = 0, e = ch.length; i < e; i++) {
      ch[i] ^= ((i % 5) == 1 ? '\'' : ((i % 5) == 2 ? 'r'
          : ((i % 5) == 0 ? '>' : ((i % 5) == 3 ? '\r' : 'Q'))));
    }
    return new String(ch).intern();
  }
}
