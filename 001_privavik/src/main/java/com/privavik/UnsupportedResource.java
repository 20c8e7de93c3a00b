/*
 * Base for resources that cannot be read, written or navigated: opening an input stream, output
 * stream or writer, and resolving a path, each throw UnsupportedOperationException with its own
 * stored message. The methods are final, so subclasses cannot turn these operations back on.
 */
package com.privavik;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;

public abstract class UnsupportedResource extends CharsetResource {

    private static final String[] strings = new String[]{decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))};

    /**
     * Throws instead of opening a stream.
     */
    public final InputStream openInputStream() {
        throw new UnsupportedOperationException(strings[1]);
    }

    /**
     * Throws instead of opening a stream.
     */
    public final OutputStream openOutputStream() {
        throw new UnsupportedOperationException(strings[2]);
    }

    /**
     * Throws instead of resolving, whatever the path.
     */
    public final ManagedFile resolve(String relativePath) {
        throw new UnsupportedOperationException(strings[3]);
    }

    /**
     * Throws instead of opening a writer.
     */
    public final Writer openWriter() {
        throw new UnsupportedOperationException(strings[0]);
    }

    private static char[] decodeChars(String enc) {
        char chars[] = enc.toCharArray ();
        if (chars.length == 1) {
            chars [0] ^= 20;
        }
        return chars;
    }

    private static String decodeString(char chars[])
    {
        for (int i = 0, max=chars.length; i < max; i++)
        {
            chars[i] ^= (i % 5 == 0) ? 74 : (i % 5 == 1) ? 23 : (i % 5 == 2) ? 60 :(i % 5 == 3) ? 89 : 20;
        }
        return new String(chars).intern();
    }
}
