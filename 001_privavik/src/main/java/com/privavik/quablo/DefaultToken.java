/*
 * Thread factory built on NamedThreadFactory that reports priority 1 through getPriority. The
 * no-argument constructor uses a prefix computed once at class load by the local toChars and
 * decode helpers; the other passes its prefix to the superclass unchanged.
 */
package com.privavik.quablo;

public final class DefaultToken
      extends NamedThreadFactory {

    private static final String DEFAULT_TEXT=
          decode(
          toChars(
                ""));

    public DefaultToken() {
      this(DEFAULT_TEXT);
    }

    public DefaultToken(String prefix) {
      super(prefix);
    }

    @Override
    protected int getPriority() {
      // 1 is the value of Thread.MIN_PRIORITY.
      return 1;
    }

    private static char[] toChars(String text) {
      char[] chars=text.toCharArray();
      if(chars.length == 1) {
        // A one-character input gets an extra XOR with 0x3e, the same value as the fifth key.
        chars[0]^=0x3e;
      }
      return chars;
    }

    private static String decode(char[] chars) {
      // The key cycles every five positions, so position 5 again uses 73.
      for(int pos=0; pos<chars.length; pos++) {
        int key;
        switch(pos%5) {
          case 0:
            key=73;
            break;
          case 1:
            key=21;
            break;
          case 2:
            key=2;
            break;
          case 3:
            key=52;
            break;
          default:
            key=62;
            break;
        }
        chars[pos]=(char)(chars[pos]^key);
      }
      return new String(chars).intern();
    }
  }
