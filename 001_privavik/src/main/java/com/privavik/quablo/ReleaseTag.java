/*
 * Immutable tag of three bounded integers and an optional label. The constructor range-checks each
 * number before storing anything and throws AppException4 with a formatted message when one is out
 * of range. A null label is stored as an empty one. Message texts come from Messages, using keys
 * built in the static strings array.
 */
package com.privavik.quablo;

import com.privavik.quablo.messages.Messages;

import java.text.MessageFormat;

import org.apache.commons.lang.StringUtils;

public final class ReleaseTag {

  private final String label;
  private final int primary;
  private final int tertiary;
  private final int secondary;

  /**
   * Accepts 0 to 3 inclusive; for example 4 or -1 goes to failRange with a maximum of 3.
   */
  private static void checkSecondary(int secondary) {
    if (secondary < 0 || secondary > 3) {
      failRange(secondary, Messages.getMessage(strings[2]), 3);
    }
  }

  private static void checkPrimary(int primary) {
    if (primary < 0 || primary > 63) {
      failRange(primary, Messages.getMessage(strings[1]), 63);
    }
  }

  private static void checkTertiary(int tertiary) {
    if (tertiary < 0 || tertiary > 15) {
      failRange(tertiary, Messages.getMessage(strings[3]), 15);
    }
  }

  /**
   * Always throws: the pattern from strings[0] is filled with the offending value, the field's
   * display name and the maximum, in that order.
   */
  private static void failRange(int item, String name, int max) {
    throw new AppException4(MessageFormat.format(Messages.getMessage(strings[0]), item, name, max));
  }

  ReleaseTag(int primary, int secondary, int tertiary, String label) {
    // The first argument is checked against 0..3, the second against 0..15 and the third against
    // 0..63; no field is assigned until all three checks pass.
    checkSecondary(primary);
    checkTertiary(secondary);
    checkPrimary(tertiary);
    this.primary = primary;
    this.secondary = secondary;
    this.tertiary = tertiary;
    // Replacing null means getLabel and toString never see a null label.
    if (label == null) {
      this.label = "";
    } else {
      this.label = label;
    }
  }

  public String getLabel() {
    return label;
  }

  public int getPrimary() {
    return primary;
  }

  public int getTertiary() {
    return tertiary;
  }

  public int getSecondary() {
    return secondary;
  }

  @Override
  public String toString() {
    String result = "" + primary + "" + secondary + "" + tertiary;
    // StringUtils.isEmpty is true for null or a zero-length string, so the label is appended only
    // when it has characters.
    if (StringUtils.isEmpty(label)) {
      return result;
    } else {
      return result + "" + label;
    }
  }

  private static final String[] strings = {xorDecode(toXorChars("")),
    xorDecode(toXorChars("")), xorDecode(toXorChars("")),
    xorDecode(toXorChars(""))};

  private static char[] toXorChars(String input) {
    char[] data = input.toCharArray();
    if (data.length == 1) {
      data[0] ^= 'I';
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
          data[i] ^= 'h';
          break;
        case 1:
          data[i] ^= 11;
          break;
        case 2:
          data[i] ^= 'T';
          break;
        case 3:
          data[i] ^= 6;
          break;
        default:
          data[i] ^= 'I';
      }
    }
    return new String(data).intern();
  }

}
