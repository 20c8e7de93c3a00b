/*
 * Adapts an object reached only through reflection to the Preferences2 interface. open fetches a
 * root object through ReflectionInvoker.invokeOnClass, opens a named child on it and wraps that
 * child with the name. Each accessor first checks that the node is still open, then forwards its
 * arguments through ReflectionInvoker to a method on the wrapped object, chosen by an entry of
 * strings. section repeats the child lookup on this node's target, so nodes form a tree. clear
 * forwards to the target and then closes this wrapper.
 */
package com.privavik;

final class PreferenceNode implements Preferences2 {
  private final String name;
  private final Object target;
  private boolean open;
  /**
   * Method names, class name and messages used by the reflective calls, built once when the class
   * loads; each index is tied to a particular call below.
   */
  private static final String[] strings = {
      decodeString(decodeChars("")), decodeString(decodeChars("")),
      decodeString(decodeChars("")), decodeString(decodeChars("")),
      decodeString(decodeChars("")), decodeString(decodeChars("")),
      decodeString(decodeChars("")), decodeString(decodeChars("")),
      decodeString(decodeChars("")), decodeString(decodeChars("")),
      decodeString(decodeChars(""))};

  private static Object openChild(final Object parent, final String name) {
    return ReflectionInvoker.invokeMethod(parent, strings[6],
        new Class[] {String.class}, name);
  }

  private static Object openRoot() {
    Object userNode = ReflectionInvoker.invokeOnClass(null, strings[2],
        strings[1], new Class[0]);
    return userNode;
  }

  static PreferenceNode open(final String name) {
    final Object child = openChild(openRoot(), name);
    return new PreferenceNode(name, child);
  }

  PreferenceNode(final String name, final Object target) {
    this.name = name;
    this.target = target;
    // New nodes start open; only clear closes them.
    open = true;
  }

  @Override
  public void clear() {
    checkOpen();
    ReflectionInvoker.invokeMethod(target, strings[0], new Class[0]);
    // Once cleared, this wrapper stays closed: every later call, including clear itself, throws
    // IllegalStateException from checkOpen.
    open = false;
  }

  @Override
  public String get(final String key, final String defaultValue) {
    checkOpen();
    final String result = (String) ReflectionInvoker.invokeMethod(target,
        strings[3], new Class[] {String.class, String.class}, key, defaultValue);
    return result;
  }

  @Override
  public String[] keys() {
    checkOpen();
    try {
      final Object result = ReflectionInvoker.invokeMethod(target, strings[8],
          new Class[0]);
      return (String[]) result;
    } catch (final RuntimeException e) {
      // Any runtime failure is rethrown with a message formatted with this node's name, keeping
      // the original as its cause.
      throw new RuntimeException(String.format(strings[9], name), e);
    }
  }

  @Override
  public int getInt(final String key, final int defaultValue) {
    checkOpen();
    // The Integer result is unboxed, so a null return would throw NullPointerException here.
    final int result = (Integer) ReflectionInvoker.invokeMethod(target,
        strings[10], new Class[] {String.class, int.class}, key, defaultValue);
    return result;
  }

  @Override
  public PreferenceNode section(final String name) {
    checkOpen();
    final Object child = openChild(target, name);
    // The child's name is built from this node's name and the given name, so nested sections carry
    // the names of all their ancestors.
    return new PreferenceNode(this.name + "" + name, child);
  }

  @Override
  public void put(final String key, final String value) {
    checkOpen();
    ReflectionInvoker.invokeMethod(target, strings[5],
        new Class[] {String.class, String.class}, key, value);
  }

  @Override
  public void putInt(final String key, final int value) {
    checkOpen();
    ReflectionInvoker.invokeMethod(target, strings[7],
        new Class[] {String.class, int.class}, key, value);
  }

  private void checkOpen() {
    if (!open) {
      throw new IllegalStateException(strings[4]);
    }
  }


  private static char[] decodeChars(final String obfuscated) {
    final char[] cipherChars = obfuscated.toCharArray();
    if (cipherChars.length == 1) {
      cipherChars[0] ^= 'U';
    }
    return cipherChars;
  }


  private static String decodeString(final char[] cipherChars) {
    final char[] outChars = cipherChars;
    for (int i = 0; i < outChars.length; i++) {
      final int byteKey;

      switch (i % 5) {
      case 0:
        byteKey = 21;
        break;
      case 1:
        byteKey = 25;
        break;
      case 2:
        byteKey = 59;
        break;
      case 3:
        byteKey = 88;
        break;
      default:
        byteKey = 85;
      }

      outChars[i] = (char) (outChars[i] ^ byteKey);
    }
    return new String(outChars).intern();
  }
}
