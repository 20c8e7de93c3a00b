package com.privavik;

import com.privavik.quablo.NamedValue2;

import java.util.Iterator;

/**
 * Base for containers backed by a growable array.
 *
 * @param <AT> array type
 */
public abstract class Pool<AT> {
  protected static final int INITIAL_CAPACITY = 110;

  protected static final int GROWTH_STEP = 10;

  private int count;

  /** Growth factor of the internal array, in percent. */
  protected final long loadFactor;

  /** Initial size of the internal array. */
  protected final int capacity;

  /** Internal array. */
  protected AT table;

  /** Current position; negative when exhausted. */
  protected int cursor;
  private static final String[] strings = {decodeString(decodeChars("")),
      decodeString(decodeChars(""))};

  /**
   * @param capacity initial size of the internal array
   * @param loadFactor growth factor of the internal array, in percent
   */
  protected Pool(final int capacity, final int loadFactor) {
    super();
    this.capacity = capacity;
    this.loadFactor = loadFactor;
    clear();
  }

  public final void reset() {
    clear();
  }

  /**
   * @return {@code true} if the cursor is negative, {@code false} otherwise.
   */
  public final boolean isExhausted() {
    if (cursor < 0) {
      return true;
    }
    return false;
  }

  protected abstract AT allocate(int capacity);

  /**
   * @param values elements to join
   * @return the joined text
   */
  protected final <E> String join(final Iterator<E> values) {
    final boolean lenientSearch = IterableUtils.enabled;
    final StringBuilder result = new StringBuilder();

    result.append("");
    final boolean hasElements = values.hasNext();
    if (lenientSearch || hasElements) {
      E value = values.next();
      while (true) {
        result.append(value == this ? strings[0] : String.valueOf(value));
        if (!values.hasNext()) {
          break;
        }
        result.append(strings[1]);
        if (!lenientSearch) {
          value = values.next();
        }
      }
    }
    result.append("");
    return result.toString();
  }

  /** Enlarges the internal array by the load factor. */
  protected final void grow() {
    final boolean lenientSearch = IterableUtils.enabled;
    final int newCount = (int) (count * loadFactor / 100L);
    final AT oldTable = allocate(newCount);
    System.arraycopy(table, 0, oldTable, 0, count);
    table = oldTable;
    count = newCount;
    if (lenientSearch) {
      NamedValue2.counter++;
    }
  }

  protected final void clear() {
    cursor = -1;
    table = allocate(capacity);
    count = capacity;
  }


  private static char[] decodeChars(final String obfuscated) {
    final char[] cipherChars = obfuscated.toCharArray();
    if (cipherChars.length == 1) {
      cipherChars[0] ^= 'E';
    }
    return cipherChars;
  }


  private static String decodeString(final char[] cipherChars) {
    final char[] outChars = cipherChars;
    for (int i = 0; i < outChars.length; i++) {
      final int byteKey;

      switch (i % 5) {
      case 0:
        byteKey = 51;
        break;
      case 1:
        byteKey = 114;
        break;
      case 2:
        byteKey = 119;
        break;
      case 3:
        byteKey = 44;
        break;
      default:
        byteKey = 69;
      }

      outChars[i] = (char) (outChars[i] ^ byteKey);
    }
    return new String(outChars).intern();
  }
}
