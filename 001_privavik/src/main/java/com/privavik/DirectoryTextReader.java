/*
 * Looks in one directory for the first file whose name equals the first entry of the static string
 * table and returns that file's text. describe() lists the directory, reads the matching file line
 * by line through a Scanner, keeps the lines that pass a prefix test, joins them with newlines and
 * trims the result. The string table is built once at class load, so it exists before any instance
 * field such as fileName reads it.
 */
package com.privavik;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Scanner;

/**
 * Reads the text of a named file found in a directory.
 */
public class DirectoryTextReader implements Describable {
    private final String directoryPath;

    private final String fileName = encodedStrings[0];


    /**
     * Obfuscated string literals.
     */
    private static final String[] encodedStrings = new String[]{
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))
    };

    public DirectoryTextReader() {
        this.directoryPath = "";
    }

    public DirectoryTextReader(String f) {
        this.directoryPath = f;
    }

    @Override
    public String describe() {
        // listFiles() returns null when the path is not a readable directory, and that case
        // returns null instead of throwing.
        File dir = new File(this.directoryPath);
        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }

        File diffFile = null;
        // The loop stops at the first entry whose name matches exactly; String.equals is
        // case-sensitive.
        for (File f: files) {
            if (f.getName().equals(encodedStrings[0])) {
                diffFile = f;
                break;
            }
        }

        if (diffFile != null) {
            Scanner sc;
            try {
                sc = new Scanner(diffFile);
            } catch (FileNotFoundException e) {
                // A listed file that cannot be opened becomes a RuntimeException whose message is
                // the second table entry formatted with the absolute path, and which keeps the
                // original cause.
                String msgf = encodedStrings[1];
                String msg = String.format(msgf, diffFile.getAbsolutePath());
                throw new RuntimeException(msg, e);
            }

            StringBuilder buf = new StringBuilder();
            try {
                // Collect the lines that don't start with the prefix
                while (sc.hasNextLine()) {
                    String nextLine = sc.nextLine();
                    if (!nextLine.startsWith("")) {
                        buf.append(nextLine);
                        buf.append("\n");
                    }
                }
            } finally {
                // Closing in finally releases the file even when reading throws.
                sc.close();
            }
            // trim() drops the newline that was appended after the last kept line.
            return buf.toString().trim();
        } else {
            return null;
        }
    }

    /**
     * Decoding of the obfuscated string literals.
     */
    private static char []decodeChars(String in) {
        char []arr = in.toCharArray();
        if (arr.length == 1) {
            arr[0] = (char) (arr[0]^49);
            return arr;
        }
        return arr;
    }

    private static String decodeString(char[] in) {
        // Each character is XORed with one of five keys chosen by its position modulo 5, and
        // intern() returns the shared instance of the result.
        for (int i = 0, len = in.length; i < len; i++) {
            char ch = in[i];
            int v = 0;
            switch (i % 5) {
                case 0:
                    v = 90;
                    break;
                case 1:
                    v = 30;
                    break;
                case 2:
                    v = 1;
                    break;
                case 3:
                    v = 110;
                    break;
                case 4:
                    v = 49;
                    break;
            }
            in[i] = (char) (ch ^ v);
        }
        return new String(in).intern();
    }

}
