package com.privavik.quablo;

import java.util.regex.Pattern;

public final class RegexRule {

  private final MatchKind type;
  private final Pattern pattern;

  public RegexRule(String pattern, MatchKind type) {
    this.pattern = Pattern.compile(pattern);
    this.type = type;
  }

  public MatchKind getType() {
    return type;
  }

  public Pattern getPattern() {
    return pattern;
  }
}
