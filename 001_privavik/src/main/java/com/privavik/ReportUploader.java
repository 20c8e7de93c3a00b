/*
 * Builds error reports and sends them over HTTP. Every uploadReport and uploadReportWithTag
 * overload ends in the ten-argument uploadReportWithTag, which wraps the exceptions, extra files
 * and metadata in an ExceptionReportWriter. zipAndSend has that writer fill a zip in a temporary
 * file. sendFile then opens a connection, streams the file with progress updates, reads the
 * response to its end and disconnects; the temp file is deleted whether or not this succeeds.
 * Separately, formatThrowableHash hashes the stack traces along a throwable's cause chain, packs
 * the hash with three small integers into one int, and formats it as two hex halves.
 */
package com.privavik;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.collections15.set.MapBackedSet;

public class ReportUploader {
	
	private static final String[] messages;
	public static final String PRIMARY_TEXT = xorString(xorChars(""));
	public static final String SECONDARY_TEXT = xorString(xorChars(""));
	public static final String TERTIARY_TEXT = xorString(xorChars(""));
	public static boolean traceEnabled;
	private static final int BUFFER_SIZE = 0x400;

	static {
		// Entries are used by index throughout the class: 0 prefixes hex codes, 1 is the request
		// method, 2 and 3 are a request header name and value, 6 and 4 are the temp file prefix
		// and suffix, and 5 and 7 are failure messages.
		messages = new String[] {
				xorString(xorChars("")),
				xorString(xorChars("")),
				xorString(xorChars("")),
				xorString(xorChars("")),
				xorString(xorChars("")),
				xorString(xorChars("")),
				xorString(xorChars("")),
				xorString(xorChars(""))
			   };
	}
	
	public static String formatThrowableHash(Throwable reportedThrowable, int serialVersionUID, int componentType, int reportType) {
		int hash = hashThrowable(reportedThrowable);
		int code = packId(hash, serialVersionUID, componentType, reportType);
	    return formatCode(code);
	}

	static String formatCode(int id) {
		// The upper half uses an arithmetic shift, so a negative id is sign-extended, and toHex4
		// keeps only the last four digits. For example, id 0x9255753D gives 0xFFFF9255, shown as
		// "9255", and the low half gives "753D".
		return toHex4(id >> 16) + "" + toHex4(id & 0xffff);
	}

	public static boolean uploadReport(URL url, Collection<Throwable> exceptions,
			String key, Collection<File> extraFiles, int serialVersionUID, int componentType, int reportType, String windowTitle) {
		// A fresh ValueHolder serves as the progress counter when the caller supplies none.
		ValueHolder defaultCounter = new ValueHolder();
		return uploadReportWithTag(url, exceptions, key, extraFiles, serialVersionUID, componentType, reportType, windowTitle, null, defaultCounter);
	}

	public static boolean uploadReport(URL url, Collection<Throwable> exceptions,
			String key, Collection<File> extraFiles, int serialVersionUID, int componentType, int reportType, String windowTitle, Counter progressCounter) {
		// imageFileName is null here. That parameter is later passed to HttpAuth.addAuthHeader, so
		// this path sends no auth header.
		return uploadReportWithTag(url, exceptions, key, extraFiles, serialVersionUID, componentType, reportType, windowTitle, null, progressCounter);
	}

	public static boolean uploadReportWithTag(URL url, Collection<Throwable> exceptions,
			String key, Collection<File> extraFiles, int serialVersionUID, int componentType, int reportType, String windowTitle, String imageFileName) {
		ValueHolder defaultCounter = new ValueHolder();
		return uploadReportWithTag(url, exceptions, key, extraFiles, serialVersionUID,
				componentType, reportType, windowTitle, imageFileName, defaultCounter);
	}

	public static boolean uploadReportWithTag(URL url, Collection<Throwable> exceptions,
			String key, Collection<File> extraFiles, int serialVersionUID, int componentType, int reportType, String windowTitle, String imageFileName, Counter progressCounter) {
		// The writer only collects its inputs here; the zip content is produced later, when
		// zipAndSend calls write.
		ExceptionReportWriter exceptionReportWriter = new ExceptionReportWriter(exceptions,
				extraFiles, serialVersionUID, componentType, reportType, windowTitle, key);
		return zipAndSend(progressCounter, url, imageFileName, exceptionReportWriter);
	}

	private static String toHex4(int value) {
		// Puts the messages[0] prefix before the upper-case hex and keeps at most the last four
		// characters, so longer hex strings are cut down to their four low digits.
		String hexString = Integer.toHexString(value).toUpperCase();
		String padded = messages[0] + hexString;
	    return padded.substring(Math.max(0, padded.length() - 4));
	}

	private static void copyFileWithProgress(File source, DataOutputStream output,
			Counter progressCounter) throws IOException {
		// The third argument is the file length in whole KiB, rounded down (3 for a 3500-byte
		// file). advance is called once per read below.
		ProgressIncrementer progressIncrementer = new ProgressIncrementer(progressCounter, 1d, source.length() / 1024);
		byte buffer[] = new byte[1024];
		int bytesRead = 0;
		FileInputStream fileInput = new FileInputStream(source);
		try {
			// The loop ends only at end of stream (-1). A zero-length read just writes nothing.
			while ((bytesRead = fileInput.read(buffer)) >= 0) {
				output.write(buffer, 0, bytesRead);
				progressIncrementer.advance();
			}
			output.flush();
		} finally {
			fileInput.close();
		}
	}

	// Packs the type bits, the component type, the low report type bits and the folded hash into one id.
	private static int packId(int stackHash, int serialVersionUID, int componentType, int reportType) {
		// Worked example with stackHash 0x12345678, serialVersionUID 1, componentType 2 and
		// reportType 0x25. Bits 4-5 of reportType (0x20) shift to 0x8 and join serialVersionUID's
		// low two bits, giving nibble 9 at bits 28-31. componentType sets bits 24-27 as 0x2. The
		// low nibble 5 of reportType goes to bits 20-23. The folded hash 0x5753D fills the low 20
		// bits, so the result is 0x9255753D.
		int typeFiltered = 0x30 & reportType;
		int reportTypePart = 3 & serialVersionUID | typeFiltered >> 2;
		// componentType is not masked: values 0 to 15 stay in bits 24-27, and larger ones OR into
		// the top nibble.
		int componentTypePart = componentType << 24;
		int reportTypeShifted = reportTypePart << 28;
		int serialVersionUIDByte = 0xf & reportType;
		int serialVersionUIDByte1 = serialVersionUIDByte << 20;
		// Unsigned shift and XOR fold the upper bits into the low 20 before masking: 0x12345678 ^
		// 0x00012345 = 0x1235753D, masked to 0x5753D.
		int hash = (stackHash >>> 12 ^ stackHash) & 0xfffff;
	    return hash | reportTypeShifted | componentTypePart | serialVersionUIDByte1;
	}

	private static HttpURLConnection openUploadConnection(URL url1, String reportTypeFilter) {
		Object result;
		try {
			HttpURLConnection httpUrlConnection;
			// Any IOException while opening, configuring or connecting yields null, which sendFile
			// reports as a false return.
			httpUrlConnection = (HttpURLConnection) url1.openConnection();
			httpUrlConnection.setRequestMethod(messages[1]);
			httpUrlConnection.setDoOutput(true);
			httpUrlConnection.setDoInput(true);
			httpUrlConnection.setUseCaches(false);
			httpUrlConnection.setRequestProperty(messages[2], messages[3]);
			if (reportTypeFilter != null)
				HttpAuth.addAuthHeader(httpUrlConnection, reportTypeFilter);
			httpUrlConnection.connect();
			result = httpUrlConnection;
		} catch(IOException ioexception) {
			result = null;
			return (HttpURLConnection) (result);
		}
		return (HttpURLConnection) (result);
	}

	private static int hashThrowable(Throwable throwable) {
		// An identity-based set tells throwables apart even when equals is overridden. It also
		// stops a cause chain that loops back on itself.
		return hashThrowableChain(throwable, MapBackedSet.decorate(new IdentityHashMap<Throwable, Object>()));
	}

	// Only the first cause not yet visited contributes to the hash.
	private static int hashThrowableChain(Throwable throwable, Set<Throwable> visited) {
		// Uses the 31-multiplier scheme over the class name and then every frame, so two
		// throwables with the same class and frames hash the same.
		int hash = 31 * 1 + throwable.getClass().getName().hashCode();
		StackTraceElement stacktrace[] = throwable.getStackTrace();
		for (int i = 0; i < stacktrace.length; i++) {
			hash = 31 * hash + stacktrace[i].hashCode();
		}
		// The throwable is marked before any descent, so a cause that points back to it is
		// skipped.
		visited.add(throwable);
		if (throwable instanceof CompositeException) {
			Iterator<?> iterator = ((CompositeException) throwable).getCauses().iterator();
			while (iterator.hasNext()) {
				Throwable cause = (Throwable) iterator.next();
				if (cause != null && !visited.contains(cause)) {
					// Returning here means a composite's own getCause is not followed once one of
					// its causes contributes.
					return 31 * hash + hashThrowableChain(cause, visited);
				}
			}
		}
		Throwable child = throwable.getCause();
		if (child != null && !visited.contains(child)) {
			return 31 * hash + hashThrowableChain(child, visited);
		}
		return hash;
	}

	/**
	 * Copies raw bytes into whichever zip entry is currently open, so putZipEntry must be called
	 * first.
	 */
	private static void addFileToZip(ZipOutputStream zipOutputStream, File file)
			throws FileNotFoundException, IOException {
		byte data[] = new byte[1024];
		BufferedInputStream origin = new BufferedInputStream(new FileInputStream(file), 1024);
		int count;
		while((count = origin.read(data, 0, 1024)) != -1)
		    zipOutputStream.write(data, 0, count);
		origin.close();
	}

	private static void writeStackTrace(ZipOutputStream zipOutputStream, Throwable throwable)
	{
		// The wrapper is flushed but not closed, since closing it would close the zip stream and
		// end the archive.
		PrintWriter elementWriter = new PrintWriter(zipOutputStream);
		throwable.printStackTrace(elementWriter);
		elementWriter.flush();
	}

	private static void writeText(ZipOutputStream zipOutputStream, String text) throws IOException
	{
		// newLine appends the platform line separator after the text inside the current entry.
		BufferedWriter elementWriter = new BufferedWriter(new PrintWriter(zipOutputStream));
		elementWriter.write(text);
		elementWriter.newLine();
		elementWriter.flush();
	}

	private ReportUploader() {
	}

	private static void writeEntryContent(ZipOutputStream zipOutputStream, SystemInfo systemInfo)
			throws IOException {
		BufferedWriter elementWriter = new BufferedWriter(new PrintWriter(zipOutputStream));
		systemInfo.writeTo(elementWriter);
	}

	static ZipEntry putZipEntry(ZipOutputStream zipOutputStream, String entryName)
			throws IOException {
		// putNextEntry closes any active entry, so later writes go into this new one.
		ZipEntry zipEntry = new ZipEntry(entryName);
		zipOutputStream.putNextEntry(zipEntry);
		return zipEntry;
	}

	private static void drainResponse(HttpURLConnection httpUrlConnection)
			throws IOException {
		// getInputStream throws IOException for HTTP error statuses, which sendFile turns into a
		// RuntimeException.
		InputStream inputStream = httpUrlConnection.getInputStream();
		BufferedReader bufferedInput = new BufferedReader(new InputStreamReader(inputStream));
		// The body is read to its end and discarded, which completes the exchange.
		try {
		    while (bufferedInput.readLine() != null);
		}
		finally {
		    bufferedInput.close();
		}
	}

	private static boolean sendFile(URL url, String zipFileName,
			File file, Counter progressCounter) {
		HttpURLConnection httpUrlConnection = openUploadConnection(url, zipFileName);
		if(httpUrlConnection == null)
			return false;
		boolean success = true;
		OutputStream httpOutputStream;
		try {
			httpOutputStream = httpUrlConnection.getOutputStream();
			DataOutputStream dataOutput = new DataOutputStream(httpOutputStream);
			try {
				// The whole file is written before the response is read, since an
				// HttpURLConnection request body must be complete first.
				copyFileWithProgress(file, dataOutput, progressCounter);
				drainResponse(httpUrlConnection);
				success = true;
			}
			finally {
				dataOutput.close();
			}
		}
		catch(IOException e) {
			// An I/O failure after connecting is thrown unchecked, so false is returned only when
			// the connection could not be opened.
			throw new RuntimeException(messages[7], e);
		}
		finally {
			// Runs on success and on failure alike, releasing the connection.
			httpUrlConnection.disconnect();
		}
		return success;
	}

	private static boolean zipAndSend(Counter progressCounter, URL fileName,
			String buffer, ZipWriter writer) {
		try {
			File zipFile = File.createTempFile(messages[6], messages[4]);
			try {
				boolean success;
				CheckedOutputStream checkOut;
				checkOut = new CheckedOutputStream(new FileOutputStream(zipFile), new CRC32());
				ZipOutputStream zipOutputStream = new ZipOutputStream(new
						BufferedOutputStream(checkOut));
				try {
					// writer decides which entries go into the zip. progressCounter is shared with
					// the upload step that follows.
					writer.write(zipOutputStream, progressCounter);
				}
				finally {
					// The zip must be closed, which writes its central directory, before the file
					// is uploaded. Otherwise the server would receive an incomplete archive.
					zipOutputStream.close();
				}
				success = sendFile(fileName, buffer, zipFile, progressCounter);
				return success;
			}
			finally
			{
				// Runs whether the upload returned or threw, so no temp file is left behind.
				zipFile.delete();
			}
		}
		catch(IOException e) {
			throw new RuntimeException(messages[5], e);
		}
	}

	/**
	 * Changes only a one-character input, XORing it with 26; any other length passes through
	 * unchanged.
	 */
	private static char[] xorChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (26 ^ chars[0]);
		}
		return chars;
	}

	/**
	 * XORs each char in place with a key chosen by i mod 5 (91, 61, 8, 127, 26) and interns the
	 * result.
	 */
	private static String xorString(char[] charsToEncode) {
		for (int i = 0, xorCodeLength = charsToEncode.length; i < xorCodeLength; ++i) {
			char c = charsToEncode[i];
			char xorByte;
			switch (i % 5) {
			case 0:
				xorByte = (char) 91;
				break;
			case 1:
				xorByte = (char) 61;
				break;
			case 2:
				xorByte = (char) 8;
				break;
			case 3:
				xorByte = (char) 127;
				break;
			default:
				xorByte = (char) 26;
				break;
			}

			c ^= xorByte;
			charsToEncode[i] = c;
		}
		
		String result = new String(charsToEncode).intern();
		return result;
	}

}
