/*
 * Reads a memory-mapped file region as an InputStream, consuming bytes from the buffer's current
 * position; closing it closes the FileInputStream it was given.
 */
package com.privavik;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;

final class MappedFileInputStream extends InputStream {
    MappedFileInputStream(FileInputStream fis, MappedByteBuffer map) {
        this.stream = fis;
        this.buffer = map;
    }

    public int available() throws IOException {
        return this.buffer.remaining();
    }

    public void close() throws IOException {
        this.stream.close();
    }

    public int read() throws IOException {
        MappedByteBuffer buffer = this.buffer;
        int remaining = buffer.remaining();
        final int result;
        if (remaining > 0) {
            // Masking with 0xFF returns the byte as 0 to 255, so a stored byte of -1 is not
            // mistaken for end of stream.
            result = buffer.get() & 0xFF;
        } else
            result = -1;
        return result;
    }

    public int read(byte[] b, int off, int len) throws IOException {
        MappedByteBuffer buffer = this.buffer;
        int remaining = buffer.remaining();
        // end of stream once the mapped region is exhausted
        if (remaining == 0 && len > 0)
            return -1;
        // Partial reads are normal: with 3 bytes left and len 10, 3 bytes are copied and 3
        // returned, and the next call returns -1; a len of 0 returns 0.
        int nbToRead = Math.min(remaining, len);

        if (nbToRead > 0) {
            buffer.get(b, off, nbToRead);
        }

        return nbToRead;
    }

    private final FileInputStream stream;
    private final MappedByteBuffer buffer;
}
