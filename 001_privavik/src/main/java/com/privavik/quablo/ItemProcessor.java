package com.privavik.quablo;

import java.util.ArrayList;
import java.util.List;

/**
 * Runnable that passes a snapshot of project files to RecentFiles, choosing for each file which
 * string (name, summary or canonical path) to record, then flushes once.
 */
final class ItemProcessor implements Runnable {
	private final List<ProjectFile> items;
	private static final String[] strings = {
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")) };

	private static char[] toXorChars(final String endoded) {
		char[] decoded = endoded.toCharArray();
		if (decoded.length == 1) {
			decoded[0] ^= 114;
		}
		return decoded;
	}

	private static String xorDecode(final char[] buffer) {
		for (int i = 0, bufferLen = buffer.length; i < bufferLen; i++) {
			buffer[i] ^= i % 5 == 0 ? 84
					: i % 5 == 1 ? 4
							: i % 5 == 2 ? 62 : i % 5 == 3 ? 109 : 114;
		}
		return new String(buffer).intern();
	}

	ItemProcessor(List<ProjectFile> items) {
		// Copied so later changes to the caller's list do not affect a run.
		this.items = new ArrayList<ProjectFile>(items);
	}

	@Override
	public void run() {
		boolean found = false;
		for (ProjectFile item : items) {
			// With the external runner enabled, files that have warnings are skipped and do not
			// set found.
			if (item.hasWarnings() && ExternalRunner.isEnabled()) {
				continue;
			}
			// Set for any file that gets this far, even a shared unmodified file that records
			// nothing, so one such file still triggers the final flush.
			found = true;
			// && binds tighter than ||, so each prefix is tested together with its emptiness
			// check; that check stops an empty prefix from matching every name, since
			// startsWith("") is true.
			if (!strings[0].isEmpty() && item.getName().startsWith(strings[0])
					|| !strings[1].isEmpty() && item.getName().startsWith(strings[1])) {
				RecentFiles.process(item.getName(), false);
				continue;
			}
			if (item.isModified() && item.isShared()) {
				RecentFiles.process(item.getSummary(), false);
				continue;
			}
			// Shared, unmodified files fall through every branch and record nothing.
			if (!item.isShared()) {
				RecentFiles.process(item.getCanonicalPath(), false);
				continue;
			}
		}

		// A single flush after the loop, skipped when every file was skipped.
		if (found) {
			RecentFiles.flush();
		}
	}
}
