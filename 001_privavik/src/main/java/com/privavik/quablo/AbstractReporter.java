/*
 * Plotter base that keeps two listener lists: a title is passed to every registered string
 * handler, and start prints a label and then runs every refresh listener. Point, clear and render
 * calls only print formatted labels to standard output. finish sets a flag that isReady reports,
 * and this class never clears it. The labels come from a string array unmasked once at class load
 * and looked up through Labels.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractReporter<T> implements Plotter<T> {
  /**
   * Filled by setListener; start() calls each entry's run() in registration order.
   */
  private final List<Refreshable2> listeners = new ArrayList();
  /**
   * Filled by setOptions, which appends rather than replaces, so setting the same handler twice
   * makes it receive each title twice.
   */
  private final List<StringHandler> messageListeners = new ArrayList();
  private boolean finished;

  @Override
  public void setListener(Refreshable2 listener) {
    // Appends, so a listener added twice runs twice per start.
    this.listeners.add(listener);
  }

  @Override
  public void setTitle(String title) {
    boolean condition = TitledModalDialog.allowWide;
    Iterator<StringHandler> iterator = this.messageListeners.iterator();
    // When the flag is set, the first element is taken without a hasNext() check.
    boolean skipCheck = condition;
    // Handlers are visited in insertion order; skipCheck is cleared after the first pass, so every
    // later pass depends only on hasNext.
    while (skipCheck || iterator.hasNext()) {
      iterator.next().accept(title);
      skipCheck = false;
    }
  }

  @Override
  public void setOptions(StringHandler options) {
    this.messageListeners.add(options);
  }

  @Override
  public void start() {
    boolean condition = TitledModalDialog.allowWide;
    // The start label is printed before any listener runs.
    System.out.println(Labels.getLabel(encodedMessages[3]));
    Iterator<Refreshable2> iterator = this.listeners.iterator();
    boolean skipCheck = condition;
    while (skipCheck || iterator.hasNext()) {
      iterator.next().run();
      skipCheck = false;
    }
  }

  @Override
  public final boolean isReady() {
    return this.finished;
  }

  @Override
  public void addPoint(T seriesKey, int x, int y, double value, double angle) {
    // Arguments map to {0}=x, {1}=y, {2}=value, {3}=angle and {4}=seriesKey; the pattern at index
    // 1 decides which of them appear and how.
    System.out.println(MessageFormat.format(Labels.getLabel(encodedMessages[1]), new Object[] { Integer.valueOf(x),
        Integer.valueOf(y), Double.valueOf(value), Double.valueOf(angle), seriesKey }));
  }

  @Override
  public final void finish() {
    // Nothing in this class clears the flag, so once finish is called isReady stays true.
    this.finished = true;
  }

  @Override
  public void clear() {
    System.out.println(Labels.getLabel(encodedMessages[0]));
  }

  @Override
  public void render() {
    System.out.println(Labels.getLabel(encodedMessages[2]));
  }

  /**
   * Built at class initialization; slots 0, 1, 2 and 3 are used by clear, addPoint, render and
   * start.
   */
  private static final String[] encodedMessages = new String[] {
      decryptString(toMaskedChars("")), decryptString(toMaskedChars("")),
      decryptString(toMaskedChars("")), decryptString(toMaskedChars("")) };

  // Reverses the XOR masking applied to the string constants.
  private static String decryptString(char[] input) {
    int i = 0;
    int len = input.length;
    while (i < len) {
      // Mutates the array in place, with a key chosen by position mod 5; for example, index 7
      // gives 7 % 5 = 2 and key 62. The result is interned, so equal decoded strings share one
      // instance.
      input[i] ^= (char)((i % 5 == 0 ? 1 : i % 5 == 1 ? 90 : i % 5 == 2 ? 62 : i % 5 == 3 ? 72 : 83));
      ++i;
    }
    return new String(input).intern();
  }

  private static char[] toMaskedChars(String text) {
    char[] chars = text.toCharArray();
    // Only a one-character input is pre-masked with 0x53; inputs of any other length pass through
    // unchanged.
    if (chars.length == 1) {
      chars[0] ^= 0x53;
    }
    return chars;
  }
}
