package com.privavik;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Stack;

import org.apache.commons.io.filefilter.DirectoryFileFilter;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.NameFileFilter;

/**
 * Helper class to locate files in the file system
 *
 */
public final class FileLocator {
    private static final File[] EMPTY_FILES = new File[0];
    private static final Lookup log = ProviderLocator.providerFor(FileLocator.class);

    public static File currentDirectory() {
        return (new File("")).getAbsoluteFile();
    }

    /**
     * Walks <code>root</code> to find files with a name matching any
     * of the names in <code>names</code>. All such files are returned in an
     * unspecified order and an error is thrown if no such file is found.
     * 
     * @param firstOnly
     *            If true, the walk stops at the first directory that holds a match
     */
    public static File[] findFiles(final File root, final boolean firstOnly, final String... names) throws FileNotFoundException {
        Stack<File> toWalk = new Stack<File>();
        toWalk.push(root);
        NameFileFilter filter = new NameFileFilter(names);
        IOFileFilter dirFilter = DirectoryFileFilter.INSTANCE;
        Collection<File> found = new ArrayList<File>();

        while (!toWalk.isEmpty()) {
            final File current = toWalk.pop();

            File[] files1 = current.listFiles((FileFilter) filter);
            if (files1 != null && files1.length != 0) {
                found.addAll(Arrays.asList(files1));
                if (firstOnly) {
                    break;
                }
            }

            File[] subdirs = current.listFiles((FileFilter) dirFilter);
            for (int i2 = 0; subdirs != null && i2 < subdirs.length; i2++) {
                toWalk.push(subdirs[i2]);
            }
        }

        if (found.isEmpty()) {
            throw new FileNotFoundException(String.format(encodedStrings[2], Arrays.toString(names)));
        }

        return found.toArray(EMPTY_FILES);
    }

    public static File findFirstFile(final File root, final String... names) throws FileNotFoundException {
        return findFiles(root, true, names)[0];
    }

    public static File findFileInCurrentDirectory(final String... names) throws FileNotFoundException {
        File[] foundFiles = findFiles(currentDirectory(), false, names);

        for (int i = 0; i < names.length; i++) {
            String name = names[i];

            for (int i2 = 0; i2 < foundFiles.length; i2++) {
                File candidate = foundFiles[i2];
                if (candidate.getAbsolutePath().contains(name)) {
                    return candidate;
                }
            }
        }
        return null;
    }

    /**
     * Search for a file with any name in <code>names</code> in each of the
     * specified <code>directories</code>. The search stops and returns the
     * <code>File</code> instance if one of them is found. Otherwise
     * <code>rootDir</code> is searched for the names.
     * 
     */
    public static File findFileInDirectories(final File rootDir, final String[] names, final File... directories) throws FileNotFoundException {
        Reporter r = log.lookup(encodedStrings[1]);

        try {
            for (int i = 0; i < names.length; i++) {
                String name = names[i];

                for (int i0 = 0; i0 < directories.length; i0++) {
                    File candidate = new File(directories[i0], name);

                    if (candidate.exists()) {
                        return candidate;
                    }
                }
            }

            File[] files = findFiles(rootDir, false, names);

            for (int i2 = 0; i2 < names.length; i2++) {
                String name = names[i2];

                for (int i = 0; i < files.length; i++) {
                    File candidate = files[i];

                    if (candidate.getAbsolutePath().contains(name)) {
                        return candidate;
                    }
                }
            }

            return null;
        } finally {
            if (r.isRunning()) {
                r.report(encodedStrings[0], Arrays.toString(names), currentDirectory(), Arrays.toString(directories));
            }
        }
    }

    public static File findFileInCurrentDirectoryAndDirectories(final String[] names, final File... directories) throws FileNotFoundException {
        return findFileInDirectories(currentDirectory(), names, directories);
    }

    private FileLocator() {
    }

    private final static String[] encodedStrings = {
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))
    };

    // First step of the XOR decoding of the obfuscated strings.
    private static char[] decodeChars(String s) {
        final char[] chars = s.toCharArray();

        if (chars.length == 1) {
            chars[0] ^= 0x56;
        }

        return chars;
    }

    // Second step: XORs each char with a key repeating every five chars.
    private static String decodeString(char[] chars) {
        final int length = chars.length;

        for (int i = 0; i < length; ++i) {
            char c = chars[i];
            char mask;
            switch (i % 5) {
                case 0:
                    mask = (char) 2;
                    break;
                case 1:
                    mask = (char) 94;
                    break;
                case 2:
                    mask = (char) 49;
                    break;
                case 3:
                    mask = (char) 48;
                    break;
                default:
                    mask = (char) 86;
                    break;
            }

            chars[i] = (char) (c ^ mask);
        }

        return new String(chars).intern();
    }
}
