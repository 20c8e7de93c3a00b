/*
 * Gives static access to one process-wide StreamHolder, which supplies the log output stream and
 * its KeyValuePair handler. setHolder must be called first: until then holder is null, and the
 * other three methods throw NullPointerException. Once a non-null holder is installed, any further
 * setHolder call throws UnsupportedOperationException, so the holder can't be replaced.
 */
package com.privavik.quablo;

import java.io.OutputStream;

public final class LogStreams {
    public static OutputStream getOutputStream() {
        return holder.getOutputStream();
    }

    public static KeyValuePair getHandler() {
        return holder.getHandler();
    }

    public static void setHolder(StreamHolder holder) {
        if (LogStreams.holder != null) {
            throw new UnsupportedOperationException(message);
        }
        LogStreams.holder = holder;
    }

    /**
     * Replaces the handler inside the installed holder, not the holder itself.
     */
    public static void setHandler(KeyValuePair pair) {
        holder.setHandler(pair);
    }

    private LogStreams() {
    }

    private static StreamHolder holder;
    /**
     * Built at class load by the same two-step XOR helpers as the exception text.
     */
    private static final String message = xorDecode(toXorChars(""));

    private static char[] toXorChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            // Only a one-character input is pre-XORed here; every other input passes through
            // unchanged.
            chars[0] ^= (char) 33;
        }
        return chars;
    }

    private static String xorDecode(char[] chars) {
        for (int i = 0, n = chars.length; i < n; i++) {
            // Each character is XORed with one of five keys chosen by its index modulo 5, so index
            // 5 uses the same key as index 0.
            switch (i % 5) {
                case 0:
                    chars[i] ^= (char) 94;
                    break;
                case 1:
                    chars[i] ^= (char) 17;
                    break;
                case 2:
                    chars[i] ^= (char) 71;
                    break;
                case 3:
                    chars[i] ^= (char) 110;
                    break;
                default:
                    chars[i] ^= (char) 33;
            }
        }
        // Interning makes equal decoded strings share one instance.
        return new String(chars).intern();
    }
}
