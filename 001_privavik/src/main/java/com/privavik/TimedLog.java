/*
 * Times a named activity and prints status lines to standard output. The start is measured at
 * construction, and each report prints the name with seconds since then, the running time of each
 * other active log, and an optional formatted message. The constructor calls enter() and every
 * report ends with exit().
 */
package com.privavik;

import com.privavik.quablo.NamedValue2;

import org.apache.commons.lang.StringUtils;

/**
 * a log that reports elapsed times to standard output.
 */
final class TimedLog extends LogBase {
  private final double startTime;
  private final Lookup owner;

  public TimedLog(final Lookup owner, final String name) {
    super(name);
    this.owner = owner;
    this.startTime = measuredValue();
    enter();
  }

  @Override
  public boolean equals(final Object obj) {
    // Identity equality; hashCode stays consistent with it because an object equal to this one is
    // this very object.
    if (obj == this) {
      return true;
    } else {
      return false;
    }
  }

  @Override
  public void report(final String pattern, final Object... args) {
	final boolean log = ProviderLocator.strict;
    final double now = measuredValue();
    StringBuilder builder = new StringBuilder();
    builder.append(getName()).append(messages[3]);
    builder.append(NumberFormatter.formatSeconds(now - startTime));

    if (hasActiveOthers()) {
      builder.append(messages[1]);
      Action2 separator = Joiner2.appenderFor(builder, messages[2]);
      if (log) {
        ++NamedValue2.counter;
      }
      // Each other log's getElapsed returns its start time, so now minus that value is how long it
      // has been running.
      for (final Reporter reporter1 : activeOthers()) {
        separator.reset();
        builder.append(NumberFormatter.formatSeconds(now
                - reporter1.getElapsed())).append(messages[0])
                .append(reporter1.getName());
      }
      builder.append("");

    }
    // String.format runs only for a non-empty pattern, so a null or empty pattern adds no message
    // and its args are ignored.
    if (!StringUtils.isEmpty(pattern)) {
      builder.append(messages[4]).append(String.format(pattern, args));
    }
    String text = builder.toString();
    System.out.println(text);
    exit();

  }

  @Override
  public double getElapsed() {
    // Returns the measured start time rather than a duration; report in another log subtracts it
    // from that log's current time.
    return startTime;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + super.hashCode();
    result = prime * result + ((owner == null) ? 0 : owner.hashCode());
    return result;
  }

  @Override
  public boolean isRunning() {
    return true;
  }

  private static final String[] messages = { decrypt(toChars("")),
      decrypt(toChars("")), decrypt(toChars("")),
      decrypt(toChars("")), decrypt(toChars("")) };

  private static char[] toChars(String str) {
    char[] result = str.toCharArray();
    if (result.length == 1) {
      result[0] ^= (char) (str.length() * 0x7d);
    }
    return result;
  }

  private static String decrypt(char[] encrypted) {
    for (int i = 0, len = encrypted.length; i < len; i++) {
        int keyChar;
        switch (i % 5) {
        case 0  : keyChar = 0x65; break;
        case 1  : keyChar = 0x0f; break;
        case 2  : keyChar = 0x6b; break;
        case 3  : keyChar = 0x7f; break;
        default : keyChar = 0x7d; break;
    }
    encrypted[i] = (char) (encrypted[i] ^ keyChar);
  }
  return new String(encrypted).intern();
}
}
