/*
 * Output filter that decodes array writes with the platform default charset and appends the text
 * to a console panel instead of forwarding it to the wrapped stream. A single-byte write(int) is
 * not overridden, so FilterOutputStream still sends it to the wrapped stream.
 */
package com.privavik.quablo;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

final class LogOutputStream extends FilterOutputStream {
    final ConsolePanel owner;

    public LogOutputStream(final ConsolePanel panel, final OutputStream stream) {
        super(stream);
        owner = panel;
    }

    @Override
    public void write(final byte[] bytes) throws IOException {
        final String s = new String(bytes);
        owner.appendText(s);
    }

    @Override
    public void write(final byte[] bytes, final int offset, final int length) throws IOException {
        final String s = new String(bytes, offset, length);
        owner.appendText(s);
    }
}
