/*
 * Wraps a stream so close does nothing: the wrapped stream is neither flushed nor closed.
 */
package com.privavik;

import java.io.FilterOutputStream;
import java.io.OutputStream;

public class NonClosingOutputStream extends FilterOutputStream
{
    public static int count;

    public NonClosingOutputStream(OutputStream out) {
        super(out);
    }

    public void close() {
    	// leaves the wrapped stream open
    }
}
