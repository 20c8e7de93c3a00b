/*
 * A PrintStream that flushes the wrapped stream directly instead of relying on PrintStream's own
 * autoflush, which the super call turns off. Each print, println or write locks the stream, writes
 * through the superclass, and, when autoFlush is set, calls flushIfNeeded on a newline or after a
 * byte-array write. The println overloads hold the lock across the value and the line break so
 * output from other threads cannot land between them. Flush failures set the stream's error flag
 * rather than throwing.
 */
package com.privavik.quablo;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

final class LoggingPrintStream extends PrintStream {

  private final boolean autoFlush;

  /**
   * The same stream handed to the superclass; flushIfNeeded flushes it directly.
   */
  private final OutputStream target;

  LoggingPrintStream(OutputStream out, boolean autoFlush) {
    super(out, false);
    this.target = out;
    this.autoFlush = autoFlush;
  }

  @Override
  public PrintStream append(CharSequence csq, int start, int end) {
    // A null sequence is replaced by nullText before slicing, so start and end then index into
    // that text.
    if (csq == null) {
      csq = nullText;
    }
    csq = csq.subSequence(start, end);
    print(csq.toString());
    return this;
  }

  @Override
  public void print(char[] x) {
    synchronized (this) {
      super.print(x);
      if (autoFlush) {
        // Scans only until the first newline; one flush covers the whole array.
        for (int i = 0; i < x.length; i++) {
          if (x[i] == '\n') {
            flushIfNeeded();
            break;
          }
        }
      }
    }
  }

  @Override
  public void print(Object obj) {
    // String.valueOf turns null into the text null, so print(String) always gets a string here.
    print(String.valueOf(obj));
  }

  @Override
  public void print(String s) {
    synchronized (this) {
      super.print(s);
      if (autoFlush) {
        // Only text containing a newline triggers a flush; partial lines stay buffered.
        if (s != null && s.indexOf('\n') >= 0) {
          flushIfNeeded();
        }
      }
    }
  }

  @Override
  public void println() {
    synchronized (this) {
      super.println();
      if (autoFlush) {
        flushIfNeeded();
      }
    }
  }

  @Override
  public void println(boolean x) {
    synchronized (this) {
      print(x);
      println();
    }
  }

  @Override
  public void println(char x) {
    synchronized (this) {
      print(x);
      println();
    }
  }

  @Override
  public void println(char[] x) {
    synchronized (this) {
      print(x);
      println();
    }
  }

  @Override
  public void println(double x) {
    synchronized (this) {
      print(x);
      println();
    }
  }

  @Override
  public void println(float x) {
    synchronized (this) {
      print(x);
      println();
    }
  }

  @Override
  public void println(int x) {
    synchronized (this) {
      print(x);
      println();
    }
  }

  @Override
  public void println(long x) {
    synchronized (this) {
      print(x);
      println();
    }
  }

  @Override
  public void println(Object x) {
    String s = String.valueOf(x);
    synchronized (this) {
      print(s);
      println();
    }
  }

  @Override
  public void println(String x) {
    synchronized (this) {
      print(x);
      println();
    }
  }

  @Override
  public void write(byte[] buf) throws IOException {
    synchronized (this) {
      super.write(buf);
      // Byte-array writes flush after every call, whatever bytes they contain.
      if (autoFlush) {
        flushIfNeeded();
      }
    }
  }

  @Override
  public void write(byte[] buf, int off, int len) {
    synchronized (this) {
      super.write(buf, off, len);
      if (autoFlush) {
        flushIfNeeded();
      }
    }
  }

  @Override
  public void write(int b) {
    synchronized (this) {
      super.write(b);
      if (autoFlush) {
        // A single byte flushes only when it is the newline character.
        if (b == '\n') {
          flushIfNeeded();
        }
      }
    }
  }

  private void flushIfNeeded() {
    try {
      target.flush();
    } catch (IOException e) {
      setError();
    }
  }

  private static final String nullText = decodeString(decodeChars(""));

  private static char[] decodeChars(String s) {
    char[] c = s.toCharArray();
    if (c.length == 1) {
      c[0] ^= 66;
    }
    return c;
  }

  private static String decodeString(char[] c) {
    for (int i = 0; i < c.length; i++) {
      c[i] ^= (i % 5 == 0 ? 104 :
              i % 5 == 1 ? 104 :
                      i % 5 == 2 ? 112 :
                              i % 5 == 3 ? 96 :
                                      66);
    }
    return new String(c).intern();
  }
}
