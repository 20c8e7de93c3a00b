package com.privavik.quablo;

import java.util.EnumMap;
import java.util.Iterator;

public final class ErrorDetails
    implements Iterable<ConfigKey> {
  // ERRORS FIELDS
  // ----------------------------------------------------------------------------------------------------

  private final EnumMap<ConfigKey, Double> values = new EnumMap<ConfigKey, Double>(ConfigKey.class);
  private static final String message = decode(toChars(""));

  /**
   * Creates default instance.
   *
   * @return the new instance holding the default value of every key
   */
  public static ErrorDetails createDefault() {

    ErrorDetails error = new ErrorDetails();
    for (ConfigKey key : ConfigKey.values()) {
      Double value = key.getDefaultValue();
      error.put(key, value);
    }

    return error;

  }

  /**
   * Gets the value mapped for the key specified.
   *
   * @param key the key to search for
   *
   * @return the mapped value or <code>null</code> if it's unset.
   */
  public Double getValue(ConfigKey key) {
    return values.get(key);
  }

  /**
   * Returns an iterator for this collection.
   *
   * @return the collection iterator
   */
  @Override
  public Iterator<ConfigKey> iterator() {
    return values.keySet().iterator();
  }

  /**
   * Puts a key/value pair
   *
   * @param key   the key
   * @param value the corresponding value
   */
  public void put(ConfigKey key, Double value) {
    if (values.containsKey(key)) {
      throw new WrappedException(message);
    }
    values.put(key, value);
  }

  /**
   * Overrides the entry indexed by the key specified with the value specified
   *
   * @param key   the key
   * @param value the new value
   */
  public void update(ConfigKey key, Double value) {
    // Update
    if (values.get(key) != null) {
      values.put(key, value);
    }
  }
private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= '\n';
        }
        return chars;
    }

    private static String decode(char[] chars) {
        int key;
        for (int length = chars.length, i = 0; length > i; i++) {
            switch (i % 5) {
                case 0:
                    key = '{';
                    chars[i] ^= key;
                    break;
                case 1: key = '9';
                    chars[i] ^= key;
                    break;
                case 2: key = 'B';
                    chars[i] ^= key;
                    break;
                case 3: key = '\f';
                    chars[i] ^= key;
                    break;
                default: key = 10;
                    chars[i] ^= key;
                    break;
            }
        }
        return new String(chars).intern();
    }



}
