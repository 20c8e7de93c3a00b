/*
 * Writes timestamped lines to a console panel in reaction to two events: a completion event and a
 * selection-scoped request. Each handler formats a label, looked up by a key from strings, with
 * the current date and time and appends the result.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Calendar;

final class TimestampLogger extends NullEventVisitor {

  final ConsolePanel consolePanel;

  public TimestampLogger(final ConsolePanel consolePanel) {
    this.consolePanel = consolePanel;
  }

  @Override public void handle(final CompletionEvent completionEvent) {
    // The label is a MessageFormat pattern whose first argument receives the timestamp.
    final String message = MessageFormat.format(Labels.getLabel(strings[1]), currentTimestamp());
    consolePanel.appendText(message);
  }

  /**
   * All parameters are ignored; only the time of the call is logged.
   */
  @Override public void handle(final SelectionScope p, final ValueRule use, final int flags, final ReportView... items) {
    consolePanel.appendText(MessageFormat.format(Labels.getLabel(strings[0]), currentTimestamp()));
  }

  private String currentTimestamp() {
    final Calendar cal = Calendar.getInstance();
    // Uses the default locale's FULL date style and MEDIUM time style, and builds a fresh
    // formatter on each call, so no DateFormat instance is shared between threads.
    return DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.MEDIUM).format(cal.getTime());
  }

  private static final String[] strings = {xorDecode(toXorChars("")),
    xorDecode(toXorChars(""))};

  private static char[] toXorChars(String input) {
    char[] data = input.toCharArray();
    if (data.length == 1) {
      data[0] ^= 'U';
    }
    return data;
  }

  /**
   * Each char is XORed with one of five keys chosen by its index modulo 5.
   */
  private static String xorDecode(final char[] data) {
    for (int i = 0, j = data.length; i < j; i++) {
      switch(i % 5) {
        case 0:
          data[i] ^= '[';
          break;
        case 1:
          data[i] ^= 'P';
          break;
        case 2:
          data[i] ^= '3';
          break;
        case 3:
          data[i] ^= ',';
          break;
        default:
          data[i] ^= 'U';
      }
    }
    return new String(data).intern();
  }

}
