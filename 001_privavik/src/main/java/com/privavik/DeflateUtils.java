/*
 * Compresses a stream into a deflate byte array and expands such arrays back. It borrows Deflater
 * and Inflater instances from pools and returns them in finally blocks, so each one is released
 * even when I/O fails. compress writes one zero byte before the payload, and decompress reads and
 * drops one byte before collecting the rest, so the two methods only work as a pair.
 */
package com.privavik;

import com.privavik.quablo.NamedValue2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import org.apache.commons.io.IOUtils;

public class DeflateUtils {
    private static final String[] strings = {decodeString(decodeChars("")), decodeString(decodeChars(""))};

    public static byte[] compress(InputStream input) {
        int flag = RuntimeFlags.counter;
        DeflaterPool pool = DeflaterPool.of(true);
        Deflater deflater = pool.acquire(-1, 0);
        byte[] compressed;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DeflaterOutputStream deflateOutput = new DeflaterOutputStream(baos, deflater);

            try {
                deflateOutput.write(0);
                deflateOutput.flush();
                IOUtils.copy(input, deflateOutput);
            } catch (IOException e) {
                // I/O failures are rethrown unchecked, so callers never see an IOException from
                // either method.
                throw new RuntimeException(strings[0], e);
            } finally {
                // Closing finishes the deflate stream, so the buffer is read only after this
                // point. Because the Deflater was supplied by the caller, close does not end it,
                // and it can go back to the pool.
                IOUtils.closeQuietly(deflateOutput);
            }
            compressed = baos.toByteArray();
        } finally {
            pool.release(deflater);
        }
        if (flag != 0) {
            ++NamedValue2.counter;
        }
        return compressed;
    }

    public static byte[] decompress(byte[] compressed) {
        return decompress(new ByteArrayInputStream(compressed));
    }

    public static byte[] decompress(InputStream inputStream) {
        InflaterPool pool = InflaterPool.getInstance(true);
        Inflater inflater = pool.acquire();
        try {
            InflaterInputStream output = new InflaterInputStream(inputStream, inflater);
            try {
                // The byte dropped here is the leading zero that compress writes.
                output.read();
                return IOUtils.toByteArray(output);
            } catch (IOException e) {
                throw new RuntimeException(strings[1], e);
            } finally {
                IOUtils.closeQuietly(output);
            }
        } finally {
            pool.release(inflater);
        }
    }

    private static char[] decodeChars(String encoded) {
        char[] result = encoded.toCharArray();
        if (result.length == 1) {
            result[0] ^= ' ';
        }
        return result;
    }

    private static String decodeString(char[] chars) {
        for (int i=0, length = chars.length; i < length; ++i) {
            chars[i] ^= "}UaQ ".charAt(i % 5);
        }
        return new String(chars).intern();
    }
}
