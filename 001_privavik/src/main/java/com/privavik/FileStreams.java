/*
 * Opens files as byte streams for reading or writing, buffered at 512 KiB and switched to gzip
 * handling when the file name ends with GZIP_SUFFIX. The low-level open methods catch any failure
 * from the FileInputStream or FileOutputStream constructor and rethrow it through FileErrors so
 * the file is attached to the error. The buffered methods build on those two.
 */
package com.privavik;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

public final class FileStreams {
    /**
     * SecurityException is a RuntimeException, so its clause has to precede the RuntimeException
     * clause; with Error caught as well, every constructor failure passes through
     * FileErrors.withFileInfo.
     */
    public static FileInputStream openFileInput(File file) throws FileNotFoundException {
        try {
            return new FileInputStream(file);
        } catch (FileNotFoundException cause) {
            throw FileErrors.withFileInfo(cause, file);
        } catch (SecurityException cause) {
            throw FileErrors.withFileInfo(cause, file);
        } catch (RuntimeException cause) {
            throw FileErrors.withFileInfo(cause, file);
        } catch (Error cause) {
            throw FileErrors.withFileInfo(cause, file);
        }
    }

    public static FileOutputStream openFileOutput(File file, boolean append) throws FileNotFoundException {
        try {
            return new FileOutputStream(file, append);
        } catch (FileNotFoundException cause) {
            throw FileErrors.attachFileInfo(cause, file);
        } catch (SecurityException cause) {
            throw FileErrors.attachFileInfo(cause, file);
        } catch (RuntimeException cause) {
            throw FileErrors.attachFileInfo(cause, file);
        } catch (Error cause) {
            throw FileErrors.attachFileInfo(cause, file);
        }
    }

    public static InputStream openInput(File file) throws IOException {
        // Buffering sits beneath decompression so GZIPInputStream pulls compressed bytes in large
        // blocks; GZIPInputStream reads the gzip header in its constructor, so a non-gzip file
        // carrying the suffix fails here with an IOException.
        InputStream bufStream = new BufferedInputStream(openFileInput(file), BUFFER_SIZE);
        if (file.getName().endsWith(GZIP_SUFFIX))
            return new GZIPInputStream(bufStream);
        else
            return bufStream;
    }

    public static OutputStream openOutput(File file) throws IOException {
        // Opens in truncate mode, discarding any existing content of the file.
        return openOutputMode(file, false);
    }

    public static OutputStream openOutputMode(File file, boolean append) throws IOException {
        OutputStream bufStream = new BufferedOutputStream(openFileOutput(file, append), BUFFER_SIZE);
        if (file.getName().endsWith(GZIP_SUFFIX))
            return new RawGzipOutputStream(bufStream);
        else
            return bufStream;
    }

    private FileStreams() {
    }

    public static int counter;
    /**
     * 524288 bytes is 512 KiB, used for both the input and output buffers.
     */
    public static final int BUFFER_SIZE = 524288;
    public static final String GZIP_SUFFIX = decodeString(decodeChars(""));

    private static char[] decodeChars(String strVal) {
        char[] result = strVal.toCharArray();
        int len = result.length;
        if (len == 1)
            result[0] ^= 0x000007;
        return result;
    }

    private static String decodeString(char[] source) {
        // XORs each char in place with a key that cycles through five values by position, then
        // interns the result.
        for (int i = 0, end = source.length; end > i; ++i) {
            int val = 0x000007;
            switch (i % 5) {
                case 0:
                    val = 0x000066;
                    break;
                case 1:
                    val = 0x000010;
                    break;
                case 2:
                    val = 0x000002;
                    break;
                case 3:
                    val = 0x000056;
                    break;
                default:
                    break;
            }

            source[i] ^= val;
        }
        return new String(source).intern();
    }
}
