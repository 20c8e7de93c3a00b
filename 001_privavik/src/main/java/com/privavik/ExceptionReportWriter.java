/*
 * Writes one error report into a zip stream: a version entry, a comment entry, one stack-trace
 * entry per collected exception, then a copy of each extra file. Naming entries and writing their
 * content are delegated to static helpers on ErrorReporter, and entry names come from a string
 * table built when the class loads. Progress goes to the supplied Counter through a
 * ProgressIncrementer that advances once per entry.
 */
package com.privavik;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.zip.ZipOutputStream;

class ExceptionReportWriter implements ZipWriter {
    ExceptionReportWriter(Collection collectedExceptions, Collection extraFiles, int majorProductVersion,
            int minorProductVersion, int microProductVersion, String extraLabelProductVersion, String comment) {
        this.collectedExceptions = collectedExceptions;
        this.extraFiles = extraFiles;
        this.majorProductVersion = majorProductVersion;
        this.minorProductVersion = minorProductVersion;
        this.microProductVersion = microProductVersion;
        this.extraLabelProductVersion = extraLabelProductVersion;
        this.comment = comment;
    }

    @Override
    public void write(ZipOutputStream stream, Counter counter) throws IOException {
        // The raw collections must hold File and Throwable elements respectively; any other
        // element type fails with ClassCastException during iteration.
        final Collection<File> remainder = extraFiles;
        final Collection<Throwable> exceptions = collectedExceptions;
        // The step total matches the entries written: 2 fixed ones plus one per exception and one
        // per file, so 3 exceptions and 1 file give 6 advances.
        ProgressIncrementer inc = new ProgressIncrementer(counter, 0.5, 2 + exceptions.size() + remainder.size());

        /* Version information. */
        {
            ErrorReporter.putZipEntry(stream, strings[1]);
            final SystemInfo sysProps = new SystemInfo(majorProductVersion, minorProductVersion, microProductVersion,
                    extraLabelProductVersion);
            ErrorReporter.writeEntryContent(stream, sysProps);
            inc.advance();
        }
        /* Comment. */
        {
            ErrorReporter.putZipEntry(stream, strings[0]);
            ErrorReporter.writeText(stream, comment);
            inc.advance();
        }
        /* Exceptions. */
        {
            // The running index is appended to each exception entry name, so two throwables with
            // the same hash still get distinct names, one with index 0 and one with index 1.
            int i = 0;
            for (final Throwable throwable : exceptions) {
                String hash = ErrorReporter.formatThrowableHash(throwable, majorProductVersion, microProductVersion,
                        minorProductVersion);
                ErrorReporter.putZipEntry(stream, hash + strings[2] + i++ + strings[3]);
                ErrorReporter.writeStackTrace(stream, throwable);
                inc.advance();
            }
        }
        /* Remaining files. */
        {
            for (final File file : remainder) {
                ErrorReporter.putZipEntry(stream, entryName(file));
                ErrorReporter.addFileToZip(stream, file);
                inc.advance();
            }
        }
    }

    /**
     * Only the file's base name is used, so files with the same name in different directories
     * produce the same entry name.
     */
    private String entryName(File file) {
        String name = file.getName();
        if (name.equals(strings[1]) || name.equals(strings[0]) || name.startsWith(strings[2]))
            name = "" + name;
        return name;
    }

    private final int majorProductVersion;
    private final int microProductVersion;
    private final int minorProductVersion;
    private final String extraLabelProductVersion;
    private final String comment;
    private final Collection extraFiles;
    private final Collection collectedExceptions;
    private static final String[] strings;

    static {
        String[] strs = { decodeString(decodeChars("")),
                decodeString(decodeChars("")), decodeString(decodeChars("")),
                decodeString(decodeChars("")) };
        strings = strs;
    }

    private static char[] decodeChars(String strVal) {
        char[] result = strVal.toCharArray();
        int len = result.length;
        if (len == 1)
            result[0] ^= 0x000037;
        return result;
    }

    /**
     * XORs each char in place with a key picked by its position modulo 5, then interns the string.
     */
    private static String decodeString(char[] source) {
        for (int i = 0, end = source.length; end > i; ++i) {
            int val = 0x000037;
            switch (i % 5) {
                case 0:
                    val = 0x000062;
                    break;
                case 1:
                    val = 0x000070;
                    break;
                case 2:
                    val = 0x00006C;
                    break;
                case 3:
                    val = 0x00004C;
                    break;
                default:
                    break;
            }

            source[i] ^= val;
        }
        return new String(source).intern();
    }
}
