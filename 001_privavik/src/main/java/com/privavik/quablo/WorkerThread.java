package com.privavik.quablo;

class WorkerThread extends Thread {
  /** The label for the thread. */
  private static final String label =
      xorDecode(toXorChars(""));

  WorkerThread(String label) {
    super(label);
  }

  @Override
  public void run() {
    PdfPageTools.awaitBarrier(WorkerThread.label);
    PdfPageTools.awaitBarrier(WorkerThread.label);
  }

  /**
   * Converts a string to characters, flipping the character of a
   * one-character string.
   */
  private static char[] toXorChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= 0x11;
    }
    return chars;
  }

  /** Decodes XOR-masked characters into an interned string. */
  private static String xorDecode(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 82;
          break;
        case 1:
          key = 26;
          break;
        case 2:
          key = 99;
          break;
        case 3:
          key = 119;
          break;
        default:
          key = 17;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
