/*
 * Builds and sends error reports. submitReport gives throwables and the build's release tag to
 * ReportUploader, choosing the licence-tagged upload when a licence key is found, and turns a
 * failed upload into an ApplicationException. zipAndUpload writes a caller's ZIP entries to a temp
 * file, and uploadReport posts that file over HTTP while advancing a Navigable progress index.
 * computeHash turns a throwable chain into an int id that also carries release-tag bits. Text
 * constants come from STRINGS, filled at class load.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.Desktop;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.BitSet;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.collections15.set.MapBackedSet;

public final class ErrorReporter {
    /**
     * One bit per char value; only ASCII letters and digits are set (inclusive ranges, 62 chars),
     * and escapeString copies those as they are while turning every other char into hex digits.
     */
    private static final BitSet SAFE_CHARS = new BitSet(65536);
    /**
     * Assigned once at class load; a malformed URL leaves it null, because the checked exception
     * cannot leave a static initialiser, and submitReport passes it on as is.
     */
    private static URL ENDPOINT;
    private static final int BUFFER_SIZE = 1024;
    static final String SUPPORT_ADDRESS = Labels.getLabel(decodeString(
            decodeChars("")));
    /**
     * Public mutable switch read at each call: it forces the tagged upload in submitReport, makes
     * escapeString add hex after safe chars too, and alters the unit handling in
     * writeFileWithProgress.
     */
    public static boolean testMode;
    /**
     * Addressed only by position (indexes 0 to 21 are used), so inserting or reordering entries
     * changes the text every call site gets.
     */
    private static final String[] STRINGS =
            { decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))
                  };

    static {
        try {
            ENDPOINT = new URL(decodeString(decodeChars("")));
        } catch (final MalformedURLException e) {
            ENDPOINT = null;
        }
    }

    static {
        markRange(SAFE_CHARS, 'a', 'z');
        markRange(SAFE_CHARS, 'A', 'Z');
        markRange(SAFE_CHARS, '0', '9');
    }

    public static int computeHash(final Throwable t) {
        return computeKey(ErrorReporter.hashThrowable(t));
    }

    public static boolean report(final Throwable error, final Navigable nav,
        final int index) {
        return submitReport(Collections.singleton(error), nav);
    }

    public static boolean submitReport(final Collection<Throwable> errors,
        final Navigable nav) {
        final ReleaseTag tag = BuildInfo.getVersion();
        final String key = LicenseManager.findLicenseKey();
        boolean result;

        if (key == null) {
            result =
                com.privavik.ReportUploader.uploadReport(ErrorReporter.ENDPOINT, errors,
                    "", Collections.EMPTY_LIST, tag.getPrimary(),
                    tag.getSecondary(), tag.getTertiary(), tag.getLabel());

            // In testMode the untagged upload still runs, then its result is replaced by that of a
            // tagged upload, which here receives the null key.
            if (testMode) {
                result =
                    com.privavik.ReportUploader.uploadReportWithTag(ErrorReporter.ENDPOINT,
                        errors, "", Collections.EMPTY_LIST,
                        tag.getPrimary(), tag.getSecondary(), tag.getTertiary(),
                        tag.getLabel(), key);
            }
        } else {
            result =
                com.privavik.ReportUploader.uploadReportWithTag(ErrorReporter.ENDPOINT,
                    errors, "", Collections.EMPTY_LIST,
                    tag.getPrimary(), tag.getSecondary(), tag.getTertiary(),
                    tag.getLabel(), key);
        }

        // A false result becomes an ApplicationException, so the method returns true or throws,
        // never false.
        if (!result) {
            throw new ApplicationException(Labels.getLabel(STRINGS[0]),
                Labels.getLabel(STRINGS[1]));
        }

        return true;
    }

    /**
     * STRINGS[13], the unescaped address and STRINGS[12] are joined into a String.format pattern
     * whose arguments are the escaped subject and content; the result must parse as a URI, else
     * URISyntaxException is thrown before the mail client opens.
     */
    public static void sendMailTo(final String address, final String subject,
        final String content) throws URISyntaxException, IOException {
        final Desktop dm = Desktop.getDesktop();
        final String mail = String.format(new StringBuilder(STRINGS[13]).append(address).append(STRINGS[12]).toString(), escapeString(
                    subject), escapeString(content));
        dm.mail(new URI(mail));
    }

    private static void markRange(final BitSet sc, final char min,
        final char max) {
        for (char c = min; c <= max; c++) {
            sc.set(c);
        }
    }

    /**
     * Upper-case hex after the STRINGS[21] prefix, cut to its last four characters; e.g. 0x1ABCD
     * gives 1ABCD, of which ABCD is kept.
     */
    private static String toHex4(final int codePoint) {
        final String hex = Integer.toHexString(codePoint).toUpperCase();
        final String padded = new StringBuilder(STRINGS[21]).append(hex).toString();

        return padded.substring(Math.max(0, padded.length() - 4));
    }

    /**
     * Lower-case hex, unpadded, cut to its last two digits: ' ' (0x20) gives 20, a newline gives
     * a, and U+20AC gives ac, so any high byte is dropped.
     */
    private static String toHex2(final char codePoint) {
        final String hex = new StringBuilder("").append(Integer.toHexString(codePoint)).toString();

        return new StringBuilder("").append(hex.substring(Math.max(0, hex.length() - 2))).toString();
    }

    /**
     * Copies the file into dos in 1024-byte chunks while moving nav's index across the remaining
     * range (count minus index), scaled to the file size in KiB. The range must not be zero, or fs
     * / range throws ArithmeticException. dos is flushed but left open for its owner.
     */
    private static void writeFileWithProgress(final File file,
        final DataOutputStream dos, final Navigable nav) throws IOException {
        final boolean isTest = testMode;
        final int range = nav.getCount() - nav.getIndex();
        final long fs = (file.length() / 1024);
        long step = (fs / range);
        int unit;

        // Example: range 50 with a 10 KiB file gives step 0, hence step 1 and unit 50 / 10 = 5; a
        // 200 KiB file gives step 4 and unit 1.
        if (step < 1) {
            // less than one kbyte per-unit
            step = 1;

            // Outside testMode a file under 1 KiB (fs 0) takes the whole range as one unit, which
            // also avoids dividing by fs.
            if ((fs == 0) && !isTest) {
                unit = range;
            } else {
                unit = (range / (int)fs);

                if (isTest) {
                    unit = 1;
                }
            }
        } else {
            unit = 1;
        }

        final byte[] buf = new byte[ErrorReporter.BUFFER_SIZE];
        final FileInputStream fis = new FileInputStream(file);

        try {
            while (true) {
                final int len = fis.read(buf);

                if ((len < 0) && !isTest) {
                    break;
                }

                dos.write(buf, 0, len);

                if ((0L % step) != 0L) {
                    continue;
                }

                do {
                    nav.setIndex(nav.getIndex() + unit);
                } while (isTest);
            }

            dos.flush();
        } finally {
            fis.close();
        }
    }

    /**
     * Safe chars are copied (in testMode followed by their hex too) and every other char becomes
     * its toHex2 digits with no prefix added here; replaceLiteral passes with STRINGS[18], [17]
     * and [16] follow in that order.
     */
    private static String escapeString(final String value) {
        final boolean active = ErrorReporter.testMode;
        final StringBuilder sb = new StringBuilder();

        for (int i = 0, len = value.length(); i < len; i++) {
            char c = value.charAt(i);

            if (ErrorReporter.SAFE_CHARS.get(c)) {
                sb.append(c);

                if (active) {
                    sb.append(toHex2(c));
                }
            } else {
                sb.append(toHex2(c));
            }
        }

        return replaceLiteral(replaceLiteral(replaceLiteral(sb.toString(), "",
                    STRINGS[18]), "", STRINGS[17]), "", STRINGS[16]);
    }

    /**
     * The top four bits hold primary & 3 joined with tertiary bits 4-5 moved down to bits 2-3;
     * secondary is shifted left by 24 and tertiary & 0xF lands in bits 20-23.
     */
    private static int computeKey(final int value) {
        final ReleaseTag tgt = BuildInfo.getVersion();

        final int type =
            (((tgt.getPrimary() & 3) |
            ((tgt.getTertiary() & 0x30) >> 2)) << 28) |
            (tgt.getSecondary() << 24) | ((tgt.getTertiary() & 0xf) << 20);

        // Folds high bits into low ones: 0x12345678 ^ 0x00012345 = 0x1235753D, of which 0x5753D is
        // kept; with primary 1, secondary 2 and tertiary 3 the id is 0x1235753D.
        final int hash =
            (value >>> 12) ^ value;

        return type | (hash & 0xFFFFF);
    }

    /**
     * The seen set compares by identity via IdentityHashMap, so distinct throwables that are
     * equals() are each hashed, and a chain that loops back stops at the first repeat.
     */
    private static int hashThrowable(final Throwable error) {
        return hashThrowableChain(error, MapBackedSet.decorate(
                new IdentityHashMap<Throwable, Object>()));
    }

    /**
     * 31-based hash over the class name and each stack frame, then at most one further throwable
     * is folded in: the first unvisited non-null cause of a CompositeException if any, otherwise
     * getCause when unvisited.
     */
    private static int hashThrowableChain(final Throwable error,
        final Set<Throwable> seen) {
        int result = 1;

        result = (31 * result) + error.getClass().getName().hashCode();

        for (StackTraceElement e : error.getStackTrace()) {
            result = (31 * result) + e.hashCode();
        }

        seen.add(error);

        if (error instanceof com.privavik.CompositeException) {
            final Iterator<?> causes =
                ((com.privavik.CompositeException)error).getCauses().iterator();

            while (causes.hasNext()) {
                final Throwable t = (Throwable)causes.next();

                if (t == null) {
                    continue;
                }

                // only the first cause not yet visited is folded in
                if (!seen.contains(t)) {
                    return (31 * result) + hashThrowableChain(t, seen);
                }
            }
        }

        // Reached for a CompositeException only when its causes were all null or already seen.
        final Throwable cause = error.getCause();

        if ((cause != null) && !seen.contains(cause)) {
            return (31 * result) + hashThrowableChain(cause, seen);
        }

        return result;
    }

    /**
     * Posts a report file over HTTP with URL, method and headers taken from STRINGS; the licence
     * key goes Base64-encoded in platform default charset after the STRINGS[4] prefix in the
     * STRINGS[3] header. No key fails before any connection opens.
     */
    private static void uploadReport(final File data, final Navigable nav)
        throws MalformedURLException {
        final String key = LicenseManager.findLicenseKey();

        if (key == null) {
            throw new ApplicationException(Labels.getLabel(STRINGS[11]),
                Labels.getLabel(STRINGS[6]));
        }

        final String cd = new StringBuilder(key).append("").toString();
        final URL u = new URL(STRINGS[10]);
        HttpURLConnection urlc = null;

        try {
            urlc = (HttpURLConnection)u.openConnection();

            try {
                urlc.setRequestMethod(STRINGS[8]);
            } catch (ProtocolException ex) {
                throw new AppException4(STRINGS[2], ex);
            }

            urlc.setDoOutput(true);
            urlc.setDoInput(true);
            urlc.setUseCaches(false);
            urlc.setRequestProperty(STRINGS[7],
                STRINGS[5]);
            urlc.addRequestProperty(STRINGS[3],
                STRINGS[4] +
                    new String(Base64.encodeBase64(cd.getBytes())));
            final DataOutputStream dos =
                new DataOutputStream(urlc.getOutputStream());

            try {
                writeFileWithProgress(data, dos, nav);
            } finally {
                dos.close();
            }

            // For error status codes HttpURLConnection throws IOException here, so a rejected
            // upload also ends in the ApplicationException below.
            final InputStream in = urlc.getInputStream();
            final BufferedReader reader =
                new BufferedReader(new InputStreamReader(in));

            try {
                // drain the response
                while (reader.readLine() != null) {
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            throw new ApplicationException(Labels.getLabel(STRINGS[9]),
                Labels.getLabel(STRINGS[1]), e);
        } finally {
            if (urlc != null) {
                urlc.disconnect();
            }
        }
    }

    private static void zipAndUpload(final Navigable nav, final String message,
        final ZipEntryWriter w) throws IOException {
        final File data = File.createTempFile(STRINGS[20], STRINGS[19]);
        data.deleteOnExit();

        final CheckedOutputStream stream =
            new CheckedOutputStream(new FileOutputStream(data), new CRC32());
        final ZipOutputStream out =
            new ZipOutputStream(new BufferedOutputStream(stream));

        try {
            out.setComment(message);
            w.writeEntry(out, data);
        } finally {
            // Closing writes the ZIP central directory and closes the file stream beneath, so the
            // file is complete before its length is read.
            out.close();
        }

        // Progress restarts at 50, so writeFileWithProgress spreads count minus 50 over the file;
        // with count 100 that is a range of 50.
        nav.setIndex(50);
        ErrorReporter.uploadReport(data, nav);
    }

    private static String replaceLiteral(final String base,
        final String keyref, final String value) {
        return base.replaceAll(Pattern.quote(keyref),
            Matcher.quoteReplacement(value));
    }

    /**
     * Two toHex4 halves; the arithmetic shift keeps the sign and the four-character cut keeps the
     * high 16 bits: 0x12345678 gives 1234 then 5678, and the high half of 0x80000001 comes out as
     * 8000.
     */
    static String formatId(final int uid) {
        return new StringBuilder(String.valueOf(toHex4(uid >> 16))).append("").append(toHex4((uid & 0xFFFF))).toString();
    }

    /**
     * Adds STRINGS[15] holding the formatted uid as one line, then STRINGS[14] holding the stack
     * trace with the id as entry comment; putNextEntry closes the previous entry, so no closeEntry
     * is needed between them.
     */
    static void writeReportEntries(final ZipOutputStream out,
        final Throwable error, final int uid)
        throws IOException {
        ErrorReporter.putEntry(out, STRINGS[15]);
        ErrorReporter.writeText(out, formatId(uid));
        ErrorReporter.putEntry(out, STRINGS[14]).setComment(formatId(uid));
        ErrorReporter.writeStackTrace(out, error);
    }

    /**
     * Flushed, not closed: closing the PrintWriter would close the ZipOutputStream and end the
     * archive.
     */
    static void writeStackTrace(final ZipOutputStream out, final Throwable error) {
        final PrintWriter wr = new PrintWriter(out);
        error.printStackTrace(wr);
        wr.flush();
    }

    static void writeText(final ZipOutputStream out, final String text)
        throws IOException {
        final BufferedWriter bw =
            new BufferedWriter(new PrintWriter(out));
        bw.write(text);
        bw.newLine();
        bw.flush();
    }

    static ZipEntry putEntry(final ZipOutputStream out, final String name)
        throws IOException {
        final ZipEntry entry = new ZipEntry(name);
        out.putNextEntry(entry);

        return entry;
    }

    private ErrorReporter() {
    }

    private static char[] decodeChars(final String value) {
        final char[] charBuf = value.toCharArray();

        if (charBuf.length == 1) {
            charBuf[0] ^= 0x30;
        }

        return charBuf;
    }

    /**
     * XORs each char in place with a key that cycles every five positions, then interns the
     * string; decodeChars alters only one-char input beforehand.
     */
    private static String decodeString(final char[] charBuf) {
        final char[] values = charBuf;
        int len = values.length; 

        for(int index = 0; index < (len = len); index++) {
            values[index] ^= index % 5 == 0 ? 1 
                    : ((index % 5 == 1) ? 'U' 
                    : index % 5 == 2 ? 'h'
                    : index % 5 == 3 ? '5' : '0');
        }

        return new String(values).intern();
    }
}
