/*
 * Checks a value and reports zero or wrong-typed input through the inherited fail and failWithType
 * calls. An Integer or Double that equals zero fails with a message formatted with the value. Any
 * other type, null included, is reported as a type failure. Message keys come from the static
 * array and are resolved through Messages.
 */
package com.privavik.quablo;

import com.privavik.quablo.messages.Messages;

import java.text.MessageFormat;

public final class NumberValidator
    extends ErrorReporter3 {
  // VALIDATOR FIELDS
  // ----------------------------------------------------------------------------------------------------

  private static final String[] messages = { decode(toChars("")), decode(toChars("")), decode(toChars("")), 
decode(toChars("")) };

  /** {@inheritDoc} */
  @Override
  public void applyTo(Object object, TreeItem entity) {
    if (object instanceof Integer) {
      Integer value = (Integer) object;
      // The Integer is unboxed, so only a numeric zero fails.
      boolean ok = value != 0;
      if (!ok) {
        String message = MessageFormat.format(Messages.getMessage(messages[0]), object);
        fail(object, message, new Object[0]);
      }
      return;
    }
    if (object instanceof Double) {
      Double value = (Double) object;
      // The value is unboxed and compared numerically, so both 0.0 and -0.0 fail. NaN is never
      // equal to zero, so it passes.
      boolean ok = value != 0;
      if (!ok) {
        String message = MessageFormat.format(Messages.getMessage(messages[2]), object);
        fail(object, message, new Object[0]);
      }
      return;
    }
    // Null also reaches this branch, because instanceof is false for null.
    String message = Messages.getMessage(messages[1]);
    failWithType(object, message);
  }

  /** {@inheritDoc} */
  @Override
  public String getName() {
    return Messages.getMessage(messages[3]);
  }
/**
 * A one-character input has its single char XORed with 21 before decode runs.
 */
private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 21;
        }
        return chars;
    }

    /**
     * Each char is XORed with one of five keys, chosen by its index mod 5, and the result is
     * interned.
     */
    private static String decode(char[] chars) {
        int key;
        for (int length = chars.length, i = 0; length > i; i++) {
            switch (i % 5) {
                case 0:
                    key = 23;
                    chars[i] ^= key;
                    break;
                case 1: key = 22;
                    chars[i] ^= key;
                    break;
                case 2: key = 89;
                    chars[i] ^= key;
                    break;
                case 3: key = 65;
                    chars[i] ^= key;
                    break;
                default: key = 21;
                    chars[i] ^= key;
                    break;
            }
        }
        return new String(chars).intern();
    }



}
