/*
 * Holds raw text, a label, OcrOptions children, an Interval layout and an optional note. getText
 * and toString return the raw text HTML-unescaped through commons-lang StringEscapeUtils. The
 * shorter constructors chain down to the four-argument one, filling in defaults.
 */
package com.privavik.quablo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

public class PageSpec {
  private final List<OcrOptions> children;
  private final Interval layout;
  private final String rawText;
  private String label;
  private String note;
  /**
   * Public mutable static, read only by the constructor's null branch.
   */
  public static int flag;

  public PageSpec(String text) {
    // The default label is the text wrapped on both sides by encodedStrings[1].
    this(text, new StringBuilder(encodedStrings[1]).append(text).append(encodedStrings[1]).toString());
  }

  public PageSpec(String text, String label) {
    // Each spec made this way gets its own new, empty children list.
    this(text, label, new ArrayList());
  }

  public PageSpec(String text, String label, List<OcrOptions> children) {
    // The default layout is a BoundedRegion between GridPoint(0, 20) and GridPoint(200, 0).
    this(text, label, children, new BoundedRegion(new GridPoint(0, 20), new GridPoint(200, 0)));
  }

  public PageSpec(String text, String label, List<OcrOptions> children, Interval layout) {
    this.rawText = text;
    this.children = children;
    this.layout = layout;
    // A null text or label sets the label to encodedStrings[0]. When flag is 0 that value is kept;
    // otherwise control falls through and the label argument, which may be null, overwrites it.
    if ((text == null) || (label == null)) {
      this.label = encodedStrings[0];
      if (flag == 0) {
        return;
      }
    }
    this.label = label;
  }

  public List<OcrOptions> getChildren() {
    return this.children;
  }

  public String getLabel() {
    return this.label;
  }

  public String getNote() {
    return this.note;
  }

  public Interval getLayout() {
    return this.layout;
  }

  public String getText() {
    // Unescaping runs on every call and rawText keeps the form it was given in; for example, &amp;
    // comes back as &.
    String unencodedString = StringEscapeUtils.unescapeHtml(this.rawText);
    return unencodedString;
  }

  public void setNote(String note) {
    this.note = note;
  }

  @Override
  public String toString() {
    return getText();
  }

  private static final String[] encodedStrings = { decryptString(toMaskedChars("")),
      decryptString(toMaskedChars("")) };

  // Reverses the XOR masking applied to the string constants.
  private static String decryptString(char[] input) {
    int i = 0;
    int len = input.length;
    while (i < len) {
      input[i] ^= (char)((i % 5 == 0 ? 41 : i % 5 == 1 ? 21 : i % 5 == 2 ? 48 : i % 5 == 3 ? 97 : 39));
      ++i;
    }
    return new String(input).intern();
  }

  private static char[] toMaskedChars(String text) {
    char[] chars = text.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= 0x27;
    }
    return chars;
  }
}
