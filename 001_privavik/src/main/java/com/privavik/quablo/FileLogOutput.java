/*
 * Supplies an append-mode output file stream. The file goes in a subdirectory named by
 * BuildInfo.getName() under the directory held in a system property, or in the working directory
 * when that property is unset. Each call closes the stream it returned before and opens a new one.
 * When the file cannot be opened, it hands back System.err wrapped so that closing it has no
 * effect. It also creates ApiKeySource handlers and initializes them from given key pairs.
 */
package com.privavik.quablo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.output.CloseShieldOutputStream;

/**
 * Opens the file stream that output is appended to, falling back to
 * {@link System#err} when the file cannot be opened.
 *
 */
public final class FileLogOutput implements StreamHolder {

    private FileOutputStream stream;
    private static final String[] sStrings = {
       /* 0 */ decode(toChars("")),
       /* 1 */ decode(toChars("")),
    };

    @Override
    public OutputStream getOutputStream() {
		// Closing the earlier stream first means a stream handed out by a previous call is no
		// longer usable once this runs.
		if (stream != null) {
			IOUtils.closeQuietly(stream);
		}
		try {
		    // An empty key string skips the property lookup entirely, which sends output to the
		    // working directory.
		    String userHome = sStrings[1].isEmpty() ? null : System.getProperty(sStrings[1]);
			if (userHome != null) {
				File outputDir = new File(userHome + File.separator + "" + BuildInfo.getName());
				if(!outputDir.exists()) {
					// The result of mkdirs is not checked; if the directory is still missing, the
					// open below throws and the System.err fallback applies.
					outputDir.mkdirs();
				}
				// The second argument true opens the file in append mode, so existing contents are
				// kept across calls.
				stream = new FileOutputStream(userHome + File.separator + "" + BuildInfo.getName() + File.separator + BuildInfo.getName() + sStrings[0]
						, true);
			} else {
				stream = new FileOutputStream(BuildInfo.getName() + sStrings[0], true);
			}
		} catch (FileNotFoundException e) {
			// callers close the stream they get: keep them from closing System.err
			return CloseShieldOutputStream.wrap(System.err);
		}
		return stream;
    }

    @Override
    public KeyValuePair getHandler() {
    	// Returns a fresh ApiKeySource on every call rather than a shared one.
    	return new ApiKeySource();
    }

    @Override
    public void setHandler(final KeyValuePair keys) {
		// Delegates to the static ApiKeySource.initialize, so the keys are applied through
		// ApiKeySource itself rather than kept on this object.
		ApiKeySource.initialize(keys);
    }

    private static char[] toChars(final String target) {
       char[] dChars = target.toCharArray();
       if (dChars.length == 1) {
          dChars[0] = (char) (dChars[0] ^ 0x40);
       }
       return dChars;
    }

    private static String decode(char[] dChars) {
       for (int i = 0, len = dChars.length; i < len; i++) {
          switch (i % 5) {
             case 0:
                dChars[i] = (char) (dChars[i] ^ 0x6c);
                break;
             case 1:
                dChars[i] = (char) (dChars[i] ^ 0x19);
                break;
             case 2:
                dChars[i] = (char) (dChars[i] ^ 0x6a);
                break;
             case 3:
                dChars[i] = (char) (dChars[i] ^ 0x5a);
                break;
             default:
                dChars[i] = (char) (dChars[i] ^ 0x40);
                break;
          }
       }
       return new String(dChars).intern();
    }

}
