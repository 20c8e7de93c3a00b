/*
 * Lists the sub-key names under a registry key path by calling private static methods of the class
 * behind Preferences.userRoot(), which it finds by name and opens through reflection. listSubkeys
 * stores the path, opens the key through openKey and queryWithFallback, reads the child count and
 * the longest name length, and then fetches each child name by index. Native calls that fail are
 * repeated with doubling delays. Failures are logged and surface as BackingStoreException or
 * SecurityException.
 */
package com.privavik;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.StringTokenizer;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * Lists the sub-keys of a Windows Registry key by reflectively calling the private
 * native methods of the platform's {@link Preferences} implementation.
 */
class RegistryKeyLister {
    /**
     * Created on first use by logger() and read only through that method.
     */
    private static Logger logger;

    public static void main(String[] args) {
        RegistryKeyLister rkl = new RegistryKeyLister();
        try {
            Collection<String> subKeys = rkl.listSubkeys(0, "");
            System.out.println(subKeys);

            int size = subKeys.size();
            System.out.println(size);

        } catch (BackingStoreException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the last byte, which is the terminating zero, and widens each remaining byte to a
     * char. Bytes of 0x80 and above are sign-extended, so byte 0xE9 becomes U+FFE9. An empty array
     * yields an empty string.
     */
    private static String bytesToAscii(byte[] b) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < b.length - 1; i++) {
            buf.append((char) (b[i]));
        }
        return buf.toString();
    }

    /**
     * Obfuscated string literals.
     */
    private static final String[] encodedStrings = new String[]{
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
    };


    /**
     * Status 5 (ERROR_ACCESS_DENIED) stops retries at once. It is the only status that triggers
     * the fallback mask or a SecurityException.
     */
    private static final int accessDeniedCode = 5;
    private static final int valueZero = 0;
    private static final int valueOne = 1;
    private static final int valueTwo = 2;
    private static final int narrowErrorBase = -0x7fffffff;
    private static final int wideErrorBase = -0x7ffffffe;
    /**
     * With 50 ms and 5 retries, a failing call is made six times with sleeps of 50, 100, 200, 400
     * and 800 ms, which is 1550 ms in all.
     */
    private static int delayMillis = 50;  // Initial delay between access attempts
    private static int retryCount = 5;    // Number of retries
    private static final int sizeEight = 8;
    private static final int flagOne = 1;
    private static final int countThree = 3;

    // Longest path opened in a single call; one more byte is left for null-termination.
    private static final int blockSize = 256;

    private static final int optionNone = 0;
    private static final int optionFlagA = 0;
    private static final int optionFlagB = 0;

    private static final int wideErrorOther = wideErrorBase;
    private static final int narrowErrorOther = narrowErrorBase;

    /**
     * Searches the concrete class of the user root node, so only methods declared directly on that
     * class are found, and it repeats the lookup on every call. A missing method becomes a
     * RuntimeException whose message names the method, its parameter types and the class.
     */
    private static Method findDeclaredMethod(String name, Class<?> ... parameterTypes) {
        Class<?> klazz = Preferences.userRoot().getClass();
        try {
            Method m = klazz.getDeclaredMethod(name, parameterTypes);
            m.setAccessible(true);
            return m;
        } catch (NoSuchMethodException ex) {
            throw new RuntimeException(String.format(encodedStrings[6], name,
                    Arrays.deepToString(parameterTypes), klazz.getName()));
        }
    }

    /**
     * The cast to T is unchecked, so a wrong target type shows up as a ClassCastException at the
     * caller. Every reflective failure, including an exception thrown by the target method, is
     * rethrown wrapped in a RuntimeException.
     */
    private static <T> T invokeStatic(Method m, Object ... args) {
        try {
            return (T) m.invoke(null, args);
        } catch (SecurityException e) {
            throw new RuntimeException(e);
        } catch (IllegalArgumentException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Synchronized so that concurrent first calls create and store a single Logger.
     */
    private static synchronized Logger logger() {
        if (logger == null) {
            logger = Logger.getLogger(encodedStrings[14]);
        }
        return logger;
    }

    private static byte[] encodeName(String name) {
        Method m = findDeclaredMethod(encodedStrings[7], String.class);
        return invokeStatic(m, name);
    }

    private static String decodeName(byte []name) {
        Method m = findDeclaredMethod(encodedStrings[15], byte[].class);
        return invokeStatic(m, (Object) name);
    }

    private static byte[] nameBytes(String name) {
        Method m = findDeclaredMethod(encodedStrings[8], String.class);
        return invokeStatic(m, name);
    }

    private static int nativeErrorCode(int errorCode) {
        Method m = findDeclaredMethod(encodedStrings[17], int.class);
        return invokeStatic(m, errorCode);
    }

    private static byte[] queryValueBytes(int hkey, int index, int maxLength) {
        Method m3 = findDeclaredMethod(encodedStrings[18], int.class, int.class, int.class);
        return (byte[]) invokeStatic(m3, hkey, index, maxLength);
    }

    /**
     * Tries once, then up to retryCount more times until the result is non-null. It returns null
     * if every attempt fails or if a sleep is interrupted.
     */
    private static byte[] queryValueBytesRetry(int hkey, int index, int maxLength) {
        byte[] ret = queryValueBytes(hkey, index, maxLength);
        if (ret != null)
            return ret;

        long delay = delayMillis;  // Initial delay between attempts

        for (int i = 0; i < retryCount; i++) {
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                return ret;
            }
            delay *= 2;  // Exponential back-off
            ret = queryValueBytes(hkey, index, maxLength);
            if (ret != null)
                break;
        }
        return ret;
    }

    private static int[] queryValueInts(int hkey, byte[] buff, int options) {
        Method m = findDeclaredMethod(encodedStrings[16], int.class, byte[].class, int.class);
        return invokeStatic(m, hkey, buff, options);
    }

    /**
     * Status 0, 2 or 5 from the first attempt is returned as it is. Any other status is retried,
     * and during the retries only status 0 stops the loop. Whatever the last attempt produced goes
     * back to the caller.
     */
    private static int[] queryValueIntsRetry(int hkey, byte[] buff, int options) {
        int[] ret = queryValueInts(hkey, buff, options);
        if (ret[1] == optionNone) // Windows ERROR_SUCCESS
            return ret;

        if (ret[1] == valueTwo)
            return ret;

        if (ret[1] == accessDeniedCode)  // Windows ERROR_ACCESS_DENIED
            return ret;

        long delay = delayMillis;  // Initial delay between attempts

        for (int i = 0; i < retryCount; i++) {
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                return ret;
            }
            delay *= 2;  // Exponential back-off
            ret = queryValueInts(hkey, buff, options);
            if (ret[1] == optionNone)    // Windows ERROR_SUCCESS
                break;
        }
        return ret;
    }

    /**
     * List keys under a key in the Windows Registry.
     */
    public Collection<String> listSubkeys(int rootKey, String keyPath) throws BackingStoreException {
        // The key path to list
        this.keyPath = keyPath;

        // Resolved before the open, so a missing method fails before any handle exists.
        Method nativeOpen = findDeclaredMethod(encodedStrings[10], int.class);
        int hkey;
        // 1 | 8 gives mask 9, which is used both as the requested mask and as the fallback mask.
        int openKeyMask = flagOne | sizeEight;
        hkey = openKey(openKeyMask);
        // A zero handle means the open failed without throwing. The message combines table text,
        // the path bytes as ASCII and the root handle in hex.
        if (hkey == valueZero) {
            String msgf = encodedStrings[12] + bytesToAscii(encodeKeyPath()) + encodedStrings[0]
                + Integer.toHexString(errorCodeBase()) + "";
            throw new BackingStoreException(msgf);
        }

        // Find out how many key children the current node has.
        int[] nodeInfo = invokeStatic(nativeOpen, hkey);
        if (nodeInfo[1] != optionNone) // Windows ERROR_SUCCESS
            throw new BackingStoreException("");

        // The max key name length (in bytes).
        int nameLen = nodeInfo[3];
        int numKids = nodeInfo[0];
        // Even with no children, the handle still goes to warnIfError before the immutable empty
        // list is returned.
        if (numKids == 0) {
            warnIfError(hkey);
            return Collections.emptyList();
        }

        String[] out = new String[numKids];

        // Each buffer is nameLen + 1 bytes to leave room for the terminating zero, so a longest
        // name of 12 bytes gives a limit of 13. Names are stored at their index, which keeps the
        // native order.
        for (int index = 0; index < numKids; index++) {
            // Ask for this key's name.
            byte [] nameBytes =
                    queryValueBytesRetry(hkey, index, nameLen + 1);
            if (nameBytes != null) {
                out[index] = decodeName(nameBytes);
            } else {
                // A child that is still null after all retries stops the whole listing. Its index,
                // the path and the root handle are logged and then thrown.
                String msgf = encodedStrings[11] + index + encodedStrings[13] + bytesToAscii(encodeKeyPath()) +
                encodedStrings[0] + Integer.toHexString(errorCodeBase()) + encodedStrings[9];
                logger().warning(msgf);
                throw new BackingStoreException(msgf);
            }
        }
        warnIfError(hkey);
        // Arrays.asList returns a fixed-size list backed by out.
        return Arrays.asList(out);

    }

    /**
     * Set by listSubkeys and read by encodeKeyPath each time a path or message is built, so an
     * instance holds one path at a time.
     */
    private String keyPath;

    /**
     * Passes the same mask twice, so the fallback retry, which runs only when the masks differ,
     * never happens on this path.
     */
    private int openKey(int accessMask) { return openKeyInt(accessMask, accessMask); }

    private int openKeyInt(int accessMask, int fallbackAccessMask) {
        byte[] encodedPath = encodeKeyPath();
        return queryWithFallback(encodedPath, accessMask, fallbackAccessMask);
    }

    private String getKeyPath() { return keyPath; }

    private boolean isWide() { return false; }

    /**
     * Because isWide() returns false, this yields wideErrorBase, the parent handle for every
     * top-level open.
     */
    private int errorCodeBase() { return isWide() ? narrowErrorBase : wideErrorBase; }

    /**
     * Opens lpszSubKey relative to hkey and returns the new handle, or 0 on failure. Unlike
     * queryWithFallback, it only logs failures, including access denial, and does not throw.
     */
    private int queryWithSplit(int hkey, byte[] lpszSubKey, int accessMask, int fallbackAccessMask) {
        int[] ret;

        // Fast path for accessing the whole key.
        if (lpszSubKey.length <= blockSize + 1) {
            // A path of up to blockSize bytes plus its terminator, 257 bytes in all, is opened in
            // one call.
            ret = queryValueIntsRetry(hkey, lpszSubKey, accessMask);
            if (ret[1] == accessDeniedCode && fallbackAccessMask != accessMask)
                ret = queryValueIntsRetry(hkey, lpszSubKey, fallbackAccessMask);
            if (ret[1] != optionNone) {  // Windows ERROR_SUCCESS
                String msgf = encodedStrings[2] + bytesToAscii(encodeKeyPath()) + encodedStrings[0] +
                Integer.toHexString(hkey) + encodedStrings[1] + ret[1] + "";
                logger().warning(msgf);
                ret[0] = 0; // Clear key handle in case of error
            }
            return ret[0];
        }

        // Longer paths are split at the last separator within the first blockSize bytes
        // and opened in two steps.
        int headSepIndex = -1;
        // Scans backward from byte 256 down to byte 1, so the head is the longest prefix that
        // still fits in one call.
        for (int i = blockSize; i > 0; i--) {
            if (lpszSubKey[i] == '\\') {
                headSepIndex = i;
                break;
            }
        }

        // Get the head, the path up to the separator.
        byte[] head = new byte[headSepIndex + 1];
        // head has length sep + 1: the bytes before the separator followed by a zero. For a
        // 300-byte path with its separator at index 200, head is 201 bytes. tail is the 99 bytes
        // from index 201 to the end, which skips the separator and keeps the original terminator.
        System.arraycopy(lpszSubKey, 0, head, 0, head.length - 1);
        head[head.length - 1] = '\0';  // null-terminate

        // Get the tail, the remainder past the separator.
        byte[] tail = new byte[lpszSubKey.length - head.length];
        System.arraycopy(lpszSubKey, head.length, tail, 0, tail.length);

        // The head is never longer than 257 bytes, so this call takes the fast path. A failed head
        // open returns 0 and the tail is not tried.
        int hkeyTail = queryWithSplit(hkey, head, accessMask, fallbackAccessMask);   // Recurse
        if (hkeyTail == optionNone)
            return optionNone;

        int result = queryWithSplit(hkeyTail, tail, accessMask, fallbackAccessMask);   // Recurse
        // The tail is opened relative to the head's handle and may split again. The head handle
        // then goes to warnIfError whatever the tail result was.
        warnIfError(hkeyTail);
        return result;
    }

    /**
     * Builds the native path: encodedKey without its final zero, then a backslash and each token's
     * nameBytes without its final zero, then one closing zero. listSubkeys must set keyPath before
     * this runs.
     */
    private byte []encodeKeyPath() {
        ByteArrayOutputStream prefixStream = new ByteArrayOutputStream();
        prefixStream.write(encodedKey, 0, encodedKey.length - 1);
        // Append each path element, preceded by a backslash
        StringTokenizer keys = new StringTokenizer(getKeyPath(), "");
        while (keys.hasMoreTokens()) {
            prefixStream.write('\\');
            byte[] name = nameBytes(keys.nextToken());
            prefixStream.write(name, 0, name.length - 1);
        }
        prefixStream.write('\0');
        return prefixStream.toByteArray();
    }

    /**
     * Opens the key at the given path, retrying with the fallback access mask if access is denied.
     */
    private int queryWithFallback(byte[] lpRelKey, int accessMask, int fallbackAccessMask) {
        // Check length of data
        if (lpRelKey.length <= blockSize + 1) {
            int[] ret = queryValueIntsRetry(errorCodeBase(), lpRelKey, accessMask);
            if (ret[1] == accessDeniedCode && fallbackAccessMask != accessMask) {
                ret = queryValueIntsRetry(errorCodeBase(), lpRelKey, fallbackAccessMask);
            }
            if (ret[1] != optionNone) {  // Windows ERROR_SUCCESS
                String msgf =
                encodedStrings[2] + bytesToAscii(encodeKeyPath()) +
                    encodedStrings[0] + Integer.toHexString(errorCodeBase()) + encodedStrings[1] + ret[1] + "";
                logger().warning(msgf);
                ret[0] = 0; // Clear key handle in case of error
                // Access denial is the only failure that escapes here, as an unchecked
                // SecurityException. Other failures return the cleared handle 0 for the caller to
                // report.
                if (ret[1] == accessDeniedCode) {
                    throw new SecurityException(encodedStrings[2] + bytesToAscii(encodeKeyPath()) + encodedStrings[0] +
                            Integer.toHexString(errorCodeBase()) + encodedStrings[5]);
                }
            }
            return ret[0];
        }
        else {
            return queryWithSplit(errorCodeBase(), lpRelKey, accessMask, fallbackAccessMask);
        }
    }

    /**
     * Passes a handle, once the caller is done with it, to the method named by table entry 17, and
     * only logs a nonzero result, so the listing still returns.
     */
    private void warnIfError(int hkey) {
        int expectedErrno = nativeErrorCode(hkey);
        if (expectedErrno != optionNone) {
            String msgf = encodedStrings[3] + bytesToAscii(encodeKeyPath()) + encodedStrings[0] +
                Integer.toHexString(errorCodeBase()) + encodedStrings[4] + expectedErrno + "";
            logger().warning(msgf);
        }
    }

    /*
     * Decoding of the obfuscated string literals.
     */
    private static char []decodeChars(String in) {
        char []arr = in.toCharArray();
        if (arr.length == 1) {
            arr[0] = (char) (arr[0]^102);
            return arr;
        }
        return arr;
    }

    /**
     * XORs each character with one of five keys that cycle by position modulo 5, then interns the
     * result.
     */
    private static String decodeString(char[] in) {
        for (int i = 0, len = in.length; i < len; i++) {
            char ch = in[i];
            int v = 0;
            switch (i % 5) {
                case 0:
                    v = 86;
                    break;
                case 1:
                    v = 87;
                    break;
                case 2:
                    v = 69;
                    break;
                case 3:
                    v = 88;
                    break;
                case 4:
                    v = 102;
                    break;
            }
            in[i] = (char) (ch ^ v);
        }
        return new String(in).intern();
    }

    /**
     * Initialized last because encodeName reads encodedStrings[7] during class initialization.
     * Placed above the table, it would find the array not yet assigned.
     */
    private static final byte[] encodedKey = encodeName(decodeString(decodeChars("")));
}
