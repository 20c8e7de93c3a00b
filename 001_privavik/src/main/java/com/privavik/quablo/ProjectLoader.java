/*
 * Opens a project file through the controller by dispatching FileSourceOptions, and otherwise
 * shows an information dialog. openDefault picks a labelled default path and goes through the same
 * openFile route.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.io.File;

import javax.swing.JOptionPane;

public class ProjectLoader {
	public static void openFile(final Controller2 controller, String path,
			boolean manySources) {
		File f = new File(path);
		// A missing path skips the dispatch and goes straight to the message dialog.
		if (f.exists()) {
			FileSourceOptions options = new FileSourceOptions(new File[] { f });
			// manySources sets whether links are followed.
			options.setFollowLinks(manySources);
			controller.dispatchAll(options);
			// In verbose mode the dialog is shown even after a successful dispatch.
			if (!Controller2.verbose) {
				return;
			}
		}
		UiHelper.showMessageWithTitle(Labels.getLabel(strings[2]),
				Labels.getLabel(strings[3]), JOptionPane.INFORMATION_MESSAGE);
	}

	public static void openDefault(final Controller2 controller) {
		String path;
		// Debug mode uses the second label unless verbose is on; every other case uses the first
		// label.
		if (ExternalRunner.isDebugMode()) {
			path = Labels.getLabel(strings[1]);
			if (Controller2.verbose) {
				path = Labels.getLabel(strings[0]);
			}
		} else {
			path = Labels.getLabel(strings[0]);
		}
		// The default open never follows links.
		openFile(controller, path, false);
	}

	private static final String[] strings = {
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")) };

	private static char[] toXorChars(final String endoded) {
		char[] decoded = endoded.toCharArray();
		if (decoded.length == 1) {
			decoded[0] ^= 1;
		}
		return decoded;
	}

	private static String xorDecode(final char[] buffer) {
		for (int i = 0, bufferLen = buffer.length; i < bufferLen; i++) {
			buffer[i] ^= i % 5 == 0 ? 48
					: i % 5 == 1 ? 66
							: i % 5 == 2 ? 26 : i % 5 == 3 ? 104 : 1;
		}
		return new String(buffer).intern();
	}

}
