/*
 * Writes pieces of a text report to a Writer by joining caller text with fixed string constants.
 * The pieces are separators, headings, indented entries with optional descriptions,
 * label/value/notes rows, and opening and closing tags. Instances hold no state and the methods
 * can be called in any order. The caller owns the Writer: nothing here flushes or closes it, and
 * any IOException propagates.
 */
package com.privavik;

import com.privavik.quablo.NamedValue2;

import java.io.IOException;
import java.io.Writer;

public final class ReportWriter {
    public static boolean verbose;
    private static final String[] strings = {
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars(""))
    };

    /**
     * Writes the same constant that writeBreak writes.
     */
    public void writeSeparator(Writer writer) throws IOException {
        writer.write(strings[11]);
    }

    public void writeBreak(Writer writer) throws IOException {
        writer.write(strings[11]);
    }

    /**
     * The heading sits between two constants, and a null heading appears as "null" through
     * StringBuilder.
     */
    public void writeHeading(Writer writer, String heading) throws IOException {
        writer.write(new StringBuilder(strings[9]).append(heading).append(strings[10]).toString());
    }

    public void writeEntry(Writer writer, String title, String description) throws IOException {
        writer.write(new StringBuilder("\t").append(title).toString());
        // With a null description that part is skipped, so only the tab-indented title and the
        // closing constant are written.
        if (description != null) {
            writer.write(new StringBuilder(strings[0]).append(description).append("").toString());
        }
        writer.write(strings[1]);
    }

    public void writeRow(Writer writer, String label, String value, String notes) throws IOException {
        boolean italic = verbose;
        // label and value go straight to Writer.write(String), so null for either fails there.
        writer.write(label);
        writer.write(strings[3]);
        writer.write(value);
        writer.write(strings[0]);
        // notes must not be null, because replace is called on it.
        writer.write(new StringBuilder("").append(notes.replace("", strings[4])).append("").toString());
        writer.write(strings[2]);
        if (italic) {
            NamedValue2.counter++;
        }
    }

    public void writeTag(Writer writer, String color, int openingTag, int closingTag) throws IOException {
        boolean orange = verbose;
        // Both int arguments are written as decimal text, closingTag first and openingTag after
        // it.
        writer.write(new StringBuilder(strings[7]).append(color).append(strings[8]).append(strings[6]).append(closingTag).append("").toString() + openingTag + strings[5]);
        if (NamedValue2.counter != 0) {
            verbose = !orange;
        }
    }

    public void writeClosingTag(Writer writer, String tag) throws IOException {
        // The tag is wrapped between two constants, the second of which also closes the opening
        // form written by writeTag.
        writer.write(new StringBuilder(strings[12]).append(tag).append(strings[8]).toString());
    }
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 'k';
        }
        return chars;
    }
    private static String decode(char[] chars) {
        for (int i = 0, len = chars.length; i < len; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 72;
                    break;
                case 1:
                    key = 63;
                    break;
                case 2:
                    key = 17;
                    break;
                case 3:
                    key = 82;
                    break;
                default:
                    key = 107;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
