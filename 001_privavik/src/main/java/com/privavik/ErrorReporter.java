/*
 * Static helpers that fill a ZIP archive for an error report: a caller opens each entry with
 * putZipEntry and then writes its body with one of the writers. The writers flush their wrappers
 * but never close them, so the archive stays open for the next entry. formatThrowableHash builds a
 * short tag for a failure from a version number and a hash of its cause chain.
 */
package com.privavik;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes the entries of an error report archive.
 */
final class ErrorReporter {
	static ZipEntry putZipEntry(ZipOutputStream out, String name) throws IOException {
		ZipEntry entry = new ZipEntry(name);
		out.putNextEntry(entry);
		return entry;
	}

	static void writeEntryContent(ZipOutputStream out, SystemInfo info) throws IOException {
		info.writeTo(new BufferedWriter(new OutputStreamWriter(out)));
	}

	static void writeText(ZipOutputStream out, String text) throws IOException {
		BufferedWriter bw = new BufferedWriter(new PrintWriter(out));
		bw.write(text);
		bw.newLine();
		bw.flush();
	}

	static String formatThrowableHash(Throwable t, int major, int micro, int minor) {
		// Folds the class name and every stack frame of each throwable in the cause chain into one
		// running 31-based hash, so the hash of a cause continues that of its wrapper.
		int result = 1;
		for (Throwable e = t; e != null; e = e.getCause()) {
			result = 31 * result + e.getClass().getName().hashCode();
			for (StackTraceElement element : e.getStackTrace())
				result = 31 * result + element.hashCode();
			// Stops the walk when a throwable reports itself as its own cause, which would
			// otherwise loop forever.
			if (e.getCause() == e)
				break;
		}
		// Order here is major, minor, micro; e.g. major 1, micro 2, minor 3 gives "1.3.2-"
		// followed by the hex hash.
		return major + "." + minor + "." + micro + "-" + Integer.toHexString(result);
	}

	static void writeStackTrace(ZipOutputStream out, Throwable error) {
		PrintWriter wr = new PrintWriter(out);
		error.printStackTrace(wr);
		wr.flush();
	}

	static void addFileToZip(ZipOutputStream out, File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[4096];
			// Copies in 4096-byte chunks until read returns -1 at end of file; the input is closed
			// in finally even if a write fails.
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
		} finally {
			in.close();
		}
	}

	private ErrorReporter() {
	}
}
