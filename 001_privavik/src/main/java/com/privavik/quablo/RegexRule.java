/*
 * Pairs a compiled regular expression with the CellFormat it stands for.
 */
package com.privavik.quablo;

import java.util.regex.Pattern;

public final class RegexRule {

  private final CellFormat type;
  private final Pattern pattern;

  public RegexRule(String pattern, CellFormat type) {
    // Compiling here makes a malformed pattern fail at construction with PatternSyntaxException
    // rather than at first use.
    this.pattern = Pattern.compile(pattern);
    this.type = type;
  }

  public CellFormat getType() {
    return type;
  }

  public Pattern getPattern() {
    return pattern;
  }
}
