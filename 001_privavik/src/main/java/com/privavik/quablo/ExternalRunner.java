/*
 * Runs an external command-line converter on one input file as a child process and returns the
 * output file when the process exits with code 0, otherwise null. convertFile builds the argument
 * list from the Bundle's layout, style sheet and theme and an optional rotation Layout. It then
 * reads the child's standard output line by line and passes each line to parseProgress, the
 * bundle's listener and a Plotter. parseProgress keeps the last percentage per input file in
 * progressByFile and issues one Lifecycle.process call per newly reached percentage point. The
 * static enabled flag must be set once through setEnabled before isEnabled can be read.
 */
package com.privavik.quablo;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class ExternalRunner {
	private static boolean enabled;
	/**
	 * Becomes true on the first setEnabled call; isEnabled and setEnabled both check it.
	 */
	private static boolean initialized = false;
	private static boolean debugMode;

	/**
	 * Last percentage reported for each input file of this instance; convertFile removes the entry
	 * when it finishes.
	 */
	private final Map<File, Integer> progressByFile = new HashMap<File, Integer>();

	public static int mode;

	static {
		debugMode = false;
	}

	private static final String[] strings = new String[] { decodeString(encodeChars("")),
			decodeString(encodeChars("")), decodeString(encodeChars("")),
			decodeString(encodeChars("")), decodeString(encodeChars("")),
			decodeString(encodeChars("")), decodeString(encodeChars("")),
			decodeString(encodeChars("")), decodeString(encodeChars("")),
			decodeString(encodeChars("")), decodeString(encodeChars("")),
			decodeString(encodeChars("")), decodeString(encodeChars("")),
			decodeString(encodeChars("")), decodeString(encodeChars("")),
			decodeString(encodeChars("")), decodeString(encodeChars("")),
			decodeString(encodeChars("")), decodeString(encodeChars("")),
			decodeString(encodeChars("")), decodeString(encodeChars("")),
			decodeString(encodeChars("")), decodeString(encodeChars("")),
			decodeString(encodeChars("")), decodeString(encodeChars("")),
			decodeString(encodeChars("")) };

	/**
	 * Throws AppException4 until setEnabled has run once.
	 */
	public static boolean isEnabled() {
		if (!initialized)
			throw new AppException4(strings[11]);
		return enabled;
	}

	/**
	 * The extension keeps its dot and is taken after the last dot, so "a.b.X" yields ".X". It is
	 * matched case-insensitively against ten table entries. A name with no dot returns false.
	 */
	public static boolean isSupportedFile(String filename) {
		final int pos = filename.lastIndexOf('.');
		if (pos == -1)
			return false;
		String ext = filename.substring(pos);
		if (ext.equalsIgnoreCase(strings[9]) || ext.equalsIgnoreCase(strings[0])
				|| ext.equalsIgnoreCase(strings[4]) || ext.equalsIgnoreCase(strings[6])
				|| ext.equalsIgnoreCase(strings[1]) || ext.equalsIgnoreCase(strings[3])
				|| ext.equalsIgnoreCase(strings[2]) || ext.equalsIgnoreCase(strings[8])
				|| ext.equalsIgnoreCase(strings[5]) || ext.equalsIgnoreCase(strings[7]))
			return true;
		return false;
	}

	public static boolean isDebugMode() {
		return debugMode;
	}

	/**
	 * The first call stores the flag and marks it initialized; in mode 0 it returns there, while
	 * any later call throws AppException4.
	 */
	public static void setEnabled(boolean enable) {
		if (!initialized) {
			enabled = enable;
			initialized = true;
			if (mode == 0)
				return;
		}
		throw new AppException4(strings[10]);
	}

	public static void setDebugMode(boolean debugMode) {
		ExternalRunner.debugMode = debugMode;
	}

	public File convertFile(final Bundle bundle, final File in, final Plotter<File> plotter,
			final Lifecycle<File> lifecycle, final Layout format) throws IOException {
		File out;
		// With a title, the output path is the input's absolute path with the title appended;
		// otherwise a temporary file derived from the input is used.
		if (bundle.getTitle() != null) {
			out = new File((in.getAbsolutePath()) + bundle.getTitle());
			if (mode != 0) {
				out = TempFiles.createTempFile(in, null);
			}
		} else {
			out = TempFiles.createTempFile(in, null);
		}
		final String inputPath = in.getAbsolutePath();
		// A relative path here is resolved against the working directory when getAbsolutePath
		// builds the first argument.
		final File cli = new File(strings[25]);
		// Default format argument, used when format is null or not one of the three rotations.
		String formatv = strings[16];
		if (format != null) {
			switch (format) {
			case ROTATION_90:
				formatv = strings[20];
				break;
			case ROTATION_180:
				formatv = strings[19];
				if (mode == 0) {
					break;
				}
			case ROTATION_270:
				formatv = strings[24];
				if (mode == 0) {
					break;
				}
				formatv = strings[20];
				break;
			default:
				break;
			}
		}
		final String[] command;
		// The style-sheet argument pair is added only when the style sheet is not
		// DefaultPolicy.Default or mode is non-zero.
		if (bundle.getStyleSheet() != DefaultPolicy.Default || mode != 0) {
			command = new String[] { cli.getAbsolutePath(), strings[21],
					LayoutArguments.toArgument(bundle.getLayout()), strings[18],
					strings[15], formatv, strings[13],
					bundle.getStyleSheet().toString(), strings[17],
					"" + inputPath + "", strings[12], strings[22],
					strings[23], ThemeArguments.toArgument(bundle.getTheme()),
					strings[14], "" + out.getAbsolutePath() + "" };
		} else {
			command = new String[] { cli.getAbsolutePath(), strings[21],
					LayoutArguments.toArgument(bundle.getLayout()), strings[18],
					strings[15], formatv, strings[17],
					"" + inputPath + "", strings[12], strings[22],
					strings[23], ThemeArguments.toArgument(bundle.getTheme()),
					strings[14], "" + out.getAbsolutePath() + "" };
		}
		boolean result = false;

		try {
			// Standard error is discarded, so only standard output is read and the child cannot
			// block on a full error pipe.
			final Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
			boolean interrupted = false;
			try {
				final BufferedReader reader = new BufferedReader(
						new InputStreamReader(process.getInputStream()));
				String progressLine;
				while (!interrupted && (progressLine = reader.readLine()) != null) {
					parseProgress(progressLine, lifecycle, in);
					bundle.getListener()
							.reportMessage(progressLine,
									inputPath);
					plotter.setTitle(progressLine);
					// Once the plotter reports ready, the child is destroyed and reading stops.
					if (plotter.isReady()) {
						process.destroy();
						interrupted = true;
						if (mode == 0)
							break;
					}
				}
			} finally {
				// A destroyed child is not waited for, so result stays false and null is returned.
				if (!interrupted)
					try {
						result = process.waitFor() == 0;
					} catch (InterruptedException e) {
						result = false;
					}
			}
		} finally {
			// Runs even if starting or reading the process throws, so the listener always gets an
			// outcome and the progress entry is cleared.
			bundle.getListener().report(result, inputPath);
			progressByFile.remove(in);
		}
		if (result)
			return out;
		return null;
	}

	/**
	 * A two-token line takes its second token minus the last character, so "x 45%" gives 45. A
	 * ten-token line divides token 4, minus its last character, by token 9: 30 of 120 gives 0.25
	 * and so 25. Both are capped at 100. The previous value is subtracted: from 10 to 25 makes 15
	 * process calls, and a lower value makes none but is still stored. Other token counts are
	 * ignored, and a non-numeric token throws NumberFormatException out of convertFile.
	 */
	private void parseProgress(final String message, final Lifecycle<File> lifecycle, final File file) {
		int progress = 0;
		if (progressByFile.containsKey(file)) {
			progress = progressByFile.get(file);
		}
		String[] tokens = message.split(" ");
		if (tokens.length == 2) {
			int count = Integer.parseInt(tokens[1].substring(0, tokens[1].length() - 1));
			count = Math.min(100, count);
			for (int i = 0; i < count - progress; ++i) {
				lifecycle.process(file);
			}
			progressByFile.put(file, count);
		} else if (tokens.length == 10) {
			final int processedItems = Integer.parseInt(tokens[4].substring(0,
					tokens[4].length() - 1));
			final int pageCount = Integer.parseInt(tokens[9]);
			final double rate = processedItems / (double) pageCount;
			int count = (int) (rate * 100.0);
			count = Math.min(100, count);
			for (int i = 0; i < count - progress; ++i) {
				lifecycle.process(file);
			}
			progressByFile.put(file, count);
		}
	}

	/**
	 * A one-character literal has its character XORed with 39 first; longer literals pass through
	 * unchanged.
	 */
	private static char[] encodeChars(String string) {
		final char[] buffer = string.toCharArray();
		if (buffer.length == 1) {
			buffer[0] = (char) (buffer[0] ^ 39);
		}
		return buffer;
	}

	// Decodes a string constant with a repeating five-value XOR mask.
	private static String decodeString(final char[] buffer) {
		// The mask cycles with the index, e.g. index 6 gives 6 % 5 = 1 and mask 36; the result is
		// interned.
		for (int i = 0, length = buffer.length; i < length; i++) {
			final int mask;
			switch (i % 5) {
			case 0:
				mask = 72;
				break;
			case 1:
				mask = 36;
				break;
			case 2:
				mask = 61;
				break;
			case 3:
				mask = 64;
				break;
			default:
				mask = 39;
			}
			buffer[i] = (char) (buffer[i] ^ mask);
		}
		return new String(buffer).intern();
	}
}
