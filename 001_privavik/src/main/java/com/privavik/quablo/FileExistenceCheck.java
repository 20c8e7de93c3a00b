/*
 * Checks a target File and reports results through the inherited fail and failWithType methods,
 * using message keys held in labels. The required flag decides whether a missing file is reported
 * and which key getName resolves.
 */
package com.privavik.quablo;

import com.privavik.quablo.messages.Messages;

import java.io.File;

public final class FileExistenceCheck extends ErrorReporter3 {

    private final String path;
    private final boolean required;

    /**
     * Create a check for the given path; a required file is reported
     * when it does not exist.
     */
    public FileExistenceCheck(String path, boolean required) {
        super();
        this.path = path;
        this.required = required;
    }

    @Override
    public void applyTo(Object target, TreeItem commonObjectRegistry) {
        // When the inherited debugEnabled flag is false, each report ends the method. When it is
        // true, reporting can continue on to failWithType.
        boolean e = debugEnabled;
        File file;

        if (target instanceof File) {

            file = (File) target;
            // A missing file is reported under labels[0] only if it is required. An optional
            // missing file falls through to the next check and returns there.
            if (!file.exists() && required) {
                fail(target, labels[0], new Object[] { file.getName() });
                if (!e)
                    return;
            }
            if (!file.exists() || !file.isFile()) {
                return;
            }
            // Reached only for an existing regular file, which is reported under labels[1].
            fail(target, labels[1], new Object[] { file.getName() });
            if (!e)
                return;
        }
        // Runs for any target that is not a File. For a File target it runs only when debugEnabled
        // is true and the file is an existing regular file.
        failWithType(target, labels[2]);
    }

    @Override
    public String getName() {
        if (isRequired()) {
            return Messages.getMessage(labels[4]);
        }

        return Messages.getMessage(labels[3]);
    }

    public String getPath() {
        return path;
    }

    public boolean isRequired() {
        return required;
    }

    private static final String[] labels = {
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
    };

    private static char[] xorChars(String raw) {
        char[] result = raw.toCharArray();
        if (result.length == 1) {
            result[0] ^= 'y';
        }
        return result;
    }

    private static String decodeString(char[] encoded) {
        char[] decoded = encoded;
        for (int i = 0, len = decoded.length; i < len; i++) {
            switch ((i % 5)) {
            case 0:
                decoded[i] ^= 26;
                break;
            case 1:
                decoded[i] ^= 77;
                break;
            case 2:
                decoded[i] ^= 73;
                break;
            case 3:
                decoded[i] ^= 20;
                break;
            default:
                decoded[i] ^= 'y';
            }
        }
        return new String(decoded).intern();
    }
}
