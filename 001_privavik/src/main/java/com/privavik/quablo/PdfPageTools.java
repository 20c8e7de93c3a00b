/*
 * Loads the PDFL native libraries once per process, opens documents and changes page rotation.
 * initialize first tries to load each file with the platform's library suffix from the directory
 * named by a system property, retrying failures in further passes. After a complete load it starts
 * a daemon thread and then sets up the calling thread's handle from a ThreadLocal. Loading and the
 * resolved paths share one lock, while opening documents is serialized by a second lock.
 * rotatePage adds a multiple of a quarter turn to a page's rotation, rotatePageBack sets the
 * rotation outright, and reset and release act on the calling thread's handle.
 */
package com.privavik.quablo;

import com.datalogics.PDFL.Document;
import com.datalogics.PDFL.LibraryException;
import com.datalogics.PDFL.Page;
import com.datalogics.PDFL.PageRotation;
import com.datalogics.PDFL.PermissionRequestOperation;
import com.privavik.IterableUtils;
import com.privavik.Platform;
import com.privavik.quablo.messages.Messages;
import com.google.common.base.Joiner;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;

import org.apache.commons.io.filefilter.SuffixFileFilter;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Loads the PDFL native libraries, opens documents and rotates pages.
 */

public final class PdfPageTools {
    /** Barrier for two parties, awaited in {@link #awaitBarrier(String)}. */
    private static final CyclicBarrier barrier;

    /** System property naming the library directory. */
    private static final String libDirProperty;

    /** System property overriding the directory the library paths are resolved against. */
    private static final String libPathProperty;

    /** Absolute paths resolved during initialization. */
    private static String[] libPaths;

    /** Daemon thread started once all libraries are loaded. */
    private static final Thread cleanupThread;

    /** Per-thread library handle. */
    private static final ThreadLocal<PdfLibraryHandle> threadState;

    private static final String loadedMarker;

    /** Initialization marker. */
    private static boolean initialized;

    /** Guards initialization and the resolved paths. */
    private static final Object initLock;
    /** Serializes document opening. */
    private static final Object documentLock;

    /**
     * Strings looked up by position. Entries 0, 1 and 7 are file names for the library paths, 3 to
     * 6 are load-logging message keys, 8, 9, 11, 12 and 13 are other message keys, 10 names the
     * shutdown hook thread and 14 is the separator used by joinFiles.
     */
    private static final String[] decodeTable;

    static {
        // Fills the property names and the fifteen-entry table before anything else, because every
        // public method reads them through decodeTable indexes.
        String[] enc = new String[15];
        libPathProperty = decodeString(decodeChars(""));
        loadedMarker = decodeString(decodeChars(""));
        libDirProperty = decodeString(decodeChars(""));
        enc[0] = decodeString(decodeChars(""));
        enc[1] = decodeString(decodeChars(""));
        enc[2] = decodeString(decodeChars(""));
        enc[3] = decodeString(decodeChars(""));
        enc[4] = decodeString(decodeChars(""));
        enc[5] = decodeString(decodeChars(""));
        enc[6] = decodeString(decodeChars(""));
        enc[7] = decodeString(decodeChars(""));
        enc[8] = decodeString(decodeChars(""));
        enc[9] = decodeString(decodeChars(""));
        enc[10] = decodeString(decodeChars(""));
        enc[11] = decodeString(decodeChars(""));
        enc[12] = decodeString(decodeChars(""));
        enc[13] = decodeString(decodeChars(""));
        enc[14] = decodeString(decodeChars(""));
        decodeTable = enc;
        barrier = new CyclicBarrier(2);
        cleanupThread = new WorkerThread2();
        threadState = new PerThreadContext();
        initLock = new Object();
        documentLock = new Object();
    }

    /**
     * Loads the native libraries and initializes the caller thread's handle.
     */
    public static void initialize(Logger logger) {
        loadNativeLibraries(logger);
        threadState.get().initialize(logger);
    }

    /**
     * Opens a {@link Document} applying password as needed and retrying on transient failures.
     */
    public static Document openDocument(final String path, final String password) {

        // A missing file fails at once with no retries, since retrying could not make it appear.
        if (!new File(path).exists()) {
            throw new ApplicationException(MessageFormat.format(Messages.getMessage(decodeTable[12]), path), Messages.getMessage(decodeTable[11]));
        }

        LibraryException lastError = null;

        // Up to five attempts. The pause after attempt i is 5 * i + 1 ms, so the pauses are 1, 6,
        // 11, 16 and 21 ms. The last pause also happens before the final exception is thrown.
        for (int i = 0; i < 5; i++) {
            try {
                // Documents are opened one at a time.
                synchronized (documentLock) {
                    // A null password selects the one-argument constructor. Any other value, even
                    // an empty one, is passed with an OPEN permission request.
                    if (password == null) {
                        return new Document(path);
                    } else {
                        return new Document(path, password, PermissionRequestOperation.OPEN, false);
                    }
                }
            } catch (LibraryException le) {
                lastError = le;
                // Back off slightly before retrying.
                try {
                    Thread.sleep(5 * i + 1);
                } catch (InterruptedException e) {
                    // Intentionally ignored.
                }
            }
        }

        // The last LibraryException is kept as the cause, so the error reports why the fifth
        // attempt failed.
        throw new ApplicationException(MessageFormat.format(Messages.getMessage(decodeTable[12]), path),
                Messages.getMessage(decodeTable[13]),
                lastError);
    }

    /**
     * Clears the initialization marker and resets the caller thread's handle.
     */
    public static void reset() {
        // The flag is cleared, so the next initialize call runs the whole library search and load
        // again.
        initialized = false;
        threadState.get().reset();
    }

    /**
     * Adds the given rotation to the current rotation of the provided {@link Page}.
     */
    public static void rotatePage(Page page, Layout target) {
        PageRotation currentRotation;

        // Each inner switch adds the target turn to the current one modulo 360. For example,
        // current ROTATE_270 with target ROTATION_180 gives 450 mod 360, which is ROTATE_90.
        // ROTATION_0 leaves the page untouched.
        switch (target) {
            case ROTATION_0:
                break;
            case ROTATION_90:
                currentRotation = page.getRotation();
                switch (currentRotation) {
                    case ROTATE_0:
                        page.setRotation(PageRotation.ROTATE_90);
                        break;
                    case ROTATE_90:
                        page.setRotation(PageRotation.ROTATE_180);
                        break;
                    case ROTATE_180:
                        page.setRotation(PageRotation.ROTATE_270);
                        break;
                    case ROTATE_270:
                        page.setRotation(PageRotation.ROTATE_0);
                        break;
                }
                break;
            case ROTATION_180:
                currentRotation = page.getRotation();
                switch (currentRotation) {
                    case ROTATE_0:
                        page.setRotation(PageRotation.ROTATE_180);
                        break;
                    case ROTATE_90:
                        page.setRotation(PageRotation.ROTATE_270);
                        break;
                    case ROTATE_180:
                        page.setRotation(PageRotation.ROTATE_0);
                        break;
                    case ROTATE_270:
                        page.setRotation(PageRotation.ROTATE_90);
                        break;
                }
                break;
            case ROTATION_270:
                currentRotation = page.getRotation();
                switch (currentRotation) {
                    case ROTATE_0:
                        page.setRotation(PageRotation.ROTATE_270);
                        break;
                    case ROTATE_90:
                        page.setRotation(PageRotation.ROTATE_0);
                        break;
                    case ROTATE_180:
                        page.setRotation(PageRotation.ROTATE_90);
                        break;
                    case ROTATE_270:
                        page.setRotation(PageRotation.ROTATE_180);
                        break;
                }
                break;
        }
    }

    /**
     * Sets the rotation of the provided {@link Page} to the given value if it differs.
     */
    public static void rotatePageBack(Page page, Layout target) {
        PageRotation currentRotation;

        // Unlike rotatePage, the target replaces the current rotation instead of adding to it. The
        // setter is called only when the value actually changes.
        switch (target) {
            case ROTATION_0:
                currentRotation = page.getRotation();
                if (currentRotation != PageRotation.ROTATE_0) {
                    page.setRotation(PageRotation.ROTATE_0);
                }
                break;
            case ROTATION_90:
                currentRotation = page.getRotation();
                if (currentRotation != PageRotation.ROTATE_90) {
                    page.setRotation(PageRotation.ROTATE_90);
                }
                break;
            case ROTATION_180:
                currentRotation = page.getRotation();
                if (currentRotation != PageRotation.ROTATE_180) {
                    page.setRotation(PageRotation.ROTATE_180);
                }
                break;
            case ROTATION_270:
                currentRotation = page.getRotation();
                if (currentRotation != PageRotation.ROTATE_270) {
                    page.setRotation(PageRotation.ROTATE_270);
                }
                break;
        }
    }

    /**
     * Releases any resources attached to the caller thread.
     */
    public static void release() {
        threadState.get().shutdown();
    }

    private static String joinFiles(Iterable<File> files) {
        // Each file is mapped through FileNameTransformer and the results are joined with the
        // separator from entry 14. This builds the list of libraries that could not be loaded.
        return Joiner.on(decodeTable[14]).join(IterableUtils.transform(files, new FileNameTransformer()));
    }

    private static String resolvePath(File base, String fileName) {
        // A relative base is resolved against the process working directory.
        return new File(base, fileName).getAbsolutePath();
    }

    private static String libraryMissingMessage() {
        return MessageFormat.format(Messages.getMessage(decodeTable[8]), libDirProperty);
    }

    private static String formatMessage(final String message) {
        return MessageFormat.format(Messages.getMessage(decodeTable[9]), message);
    }

    private static List<File> listFilesWithSuffix(File root, String suffix) {
        // listFiles returns null when the root is not a readable directory. This method turns that
        // case into an empty list, so the load loop sees no candidates.
        File[] matches = root.listFiles((java.io.FileFilter) new SuffixFileFilter(suffix));
        return matches == null ? Collections.<File>emptyList() : Arrays.asList(matches);
    }

    /**
     * Attempts to load the PDFL native libraries.
     */
    private static void loadNativeLibraries(Logger logger) {
        // The whole search runs under initLock, so concurrent initialize calls load the libraries
        // at most once until reset clears the flag.
        synchronized (initLock) {
            if (initialized) {
                return;
            }

            // If the property name is empty or the property is unset, nothing is loaded and
            // initialization counts as done.
            String resolvedLibDir = libDirProperty.isEmpty() ? null : System.getProperty(libDirProperty);
            if (resolvedLibDir == null) {
                // PDFBox, standing in for the native library, needs no library loaded.
                startCleanupThread();
                initialized = true;
                return;
            }

            File libDir = new File(resolvedLibDir);
            String overridePath = System.getProperty(libPathProperty);

            // A path set in the override property replaces the subdirectory of the library
            // directory as the base for both resolved paths.
            File libBase = overridePath == null ? new File(libDir, decodeTable[1]) : new File(overridePath);
            libPaths = new String[]{
                    resolvePath(libBase, decodeTable[0]),
                    resolvePath(libBase, decodeTable[7])
            };

            String extension = Platform.getOs().getLibraryExtension();
            List<File> candidates = listFilesWithSuffix(libDir.getAbsoluteFile(), extension);

            // The fixed-size list from listFilesWithSuffix is copied into an ArrayList, because
            // each pass clears it and refills it with that pass's failures.
            Collection<File> attempts = new ArrayList<File>(candidates);

            // Failed libraries are retried as long as a pass loads at least one library.
            while (true) {
                Collection<File> failures = new ArrayList<File>();
                boolean loadedFlag = false;
                Iterator<File> attemptIterator = attempts.iterator();
                while (attemptIterator.hasNext()) {
                    File target = attemptIterator.next();
                    // System.loadLibrary expects a bare library name, so the suffix is removed
                    // from the file name.
                    String baseName = StringUtils.removeEnd(target.getName(), "" + extension);
                    try {
                        // Every call here passes a null throwable, so logError writes these
                        // messages at info level.
                        logError(MessageFormat.format(Messages.getMessage(decodeTable[6]), baseName), null, logger);
                        System.loadLibrary(baseName);
                        logError(Messages.getMessage(decodeTable[3]), null, logger);
                        loadedFlag = true;
                    } catch (UnsatisfiedLinkError ex) {
                        String prefix = MessageFormat.format(Messages.getMessage(decodeTable[5]), baseName);
                        logError(prefix, null, logger);
                        failures.add(target);
                    }
                }
                attempts.clear();
                attempts.addAll(failures);
                // Example: A, B and C are in the directory, and B needs C. Pass one loads A and C
                // and fails on B. Because something loaded and B remains, pass two runs and loads
                // B. The list is then empty and initialization completes.
                if (loadedFlag && !attempts.isEmpty()) {
                    continue;
                }
                // This pass loaded nothing and failures remain, so further passes would repeat the
                // same failures. The names are logged and initialized stays false, so a later
                // initialize call starts over.
                if (!attempts.isEmpty()) {
                    String notice = MessageFormat.format(
                            Messages.getMessage(decodeTable[4]),
                            joinFiles(attempts));
                    logError(notice, null, logger);
                    break;
                }
                // Reached when every candidate has loaded, which also covers a directory with no
                // candidates at all.
                startCleanupThread();
                initialized = true;
                break;
            }
        }
    }

    /**
     * Starts the daemon thread and registers the shutdown hook if the thread is not running.
     */
    private static void startCleanupThread() {
        // The shutdown hook is registered in the same step as the thread start, and only while the
        // cleanup thread is not alive.
        if (!cleanupThread.isAlive()) {
            cleanupThread.setDaemon(true);
            Runtime.getRuntime().addShutdownHook(new WorkerThread(decodeTable[10]));
            cleanupThread.start();
        }
    }

    /**
     * Writes a log entry when the logger is enabled.
     */
    static void logInfo(String message, Logger logger) {
        // A null logger silently disables logging for both helpers.
        if (logger == null) {
            return;
        }
        logger.info(message);
    }

    /**
     * Writes an error entry and stack trace when available.
     */
    static void logError(String message, Throwable ex, Logger logger) {
        if (logger == null) {
            return;
        }
        // Without a throwable the message is logged at info level. With one, the formatted stack
        // trace is appended and the result is logged at error level.
        if (ex == null) {
            logInfo(message, logger);
            return;
        }
        message += GeometryUtils.formatStackTrace(ex.getStackTrace());
        logger.error(message);
    }

    static String[] getLibraryPaths() {
        String[] snapshot;
        synchronized (initLock) {
            // Read under initLock so a caller never sees the array while loadNativeLibraries is
            // assigning it. The result stays null until a library directory has been resolved.
            snapshot = libPaths;
        }
        return snapshot;
    }

    static void awaitBarrier(final String exceptionMessage) {
        try {
            // The barrier has two parties, so each call blocks until one other thread also calls
            // awaitBarrier. The barrier is cyclic, so later pairs can reuse it.
            barrier.await();
        } catch (InterruptedException e) {
            // Interruption and a broken barrier are both rethrown as AppException4, carrying the
            // caller's message formatted through entry 9 and the original cause.
            throw new AppException4(formatMessage(exceptionMessage), e);
        } catch (BrokenBarrierException e) {
            throw new AppException4(formatMessage(exceptionMessage), e);
        }
    }

    private PdfPageTools() {
    }

    // String decoding helpers.
    private static char[] decodeChars(String s) {
        // Only a one-character array is changed here, by XOR with one fixed value. Longer input
        // passes through unchanged to decodeString.
        char[] a = s.toCharArray();
        if (a.length == 1) a[0] ^= 0x000E;
        return a;
    }

    private static String decodeString(char[] a) {
        // Each character is XORed with a key chosen by its position modulo 5, so the five keys
        // repeat every five characters.
        for (int i = 0, n = a.length; i < n; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 0x003D; break;
                case 1: key = 0x004D; break;
                case 2: key = 0x0032; break;
                case 3: key = 0x0021; break;
                default: key = 0x000E; break;
            }
            a[i] = (char) (a[i] ^ key);
        }
        // The result is interned, so equal results share one String instance.
        return new String(a).intern();
    }
}
