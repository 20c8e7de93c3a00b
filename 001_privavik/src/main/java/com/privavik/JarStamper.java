/*
 * Hides a metadata map inside chosen image entries of a jar and reads it back. stampJar first
 * copies the incoming jar into memory while counting the bytes of its non-reserved files. It then
 * writes a new jar in which each entry named in reservedKeys is decoded as an image, optionally
 * given a date postmark, and re-encoded with ImageSteganography carrying the metadata plus that
 * size and a timestamp; all other entries are copied. readAllMetadata and readMetadata recover
 * those maps, and contentSize totals the non-reserved sizes of a jar file.
 */
package com.privavik;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;

import javax.imageio.ImageIO;

import org.apache.commons.io.IOUtils;

public final class JarStamper {
	
	public static final String timestampKey =
		"" + decode(toChars(""));
	
	public static final String metadataKey =
		"" + decode(toChars(""));
	
	public static final String sizeKey =
		"" + decode(toChars(""));

	private static final String[] strings = new String[] {
		"" + decode(toChars("")),
		"" + decode(toChars("")),
		"" + decode(toChars("")),
		"" + decode(toChars("")),
		"" + decode(toChars("")),
		"" + decode(toChars(""))};

	// only its class is used, to check the type of a read payload
	private static final Map<String, Serializable> mapType = new HashMap<>();
	
	public static int skipFlag;

	/**
	 * Adds the uncompressed sizes from the jar's directory for every file entry, skipping
	 * directories, reserved names and the one fixed name in strings[5].
	 */
	public long contentSize(Set<String> reservedKeys, File jarFile)
			throws IOException {

		final JarFile jar =
			new JarFile(jarFile);
		final Enumeration<JarEntry> entries =
			jar.entries();

		long result = 0L;
		while(entries.hasMoreElements()) {
			JarEntry entry =
				entries.nextElement();
			if(entry.isDirectory()) {
				continue;
			}
			String name =
				entry.getName();
			if(reservedKeys.contains(name)) {
				continue;
			}
			
			if(!name.equals(strings[5])) {
				result +=
					entry.getSize();
			}
		}

		return result;
	}

	/**
	 * Reads only the reserved entries, decodes each one as an image and then extracts a payload
	 * from it. The result maps entry name to metadata and leaves out images whose payload is
	 * absent or is not a map.
	 */
	public Map<String, Map<String, Serializable>>
		readAllMetadata(Set<String> reservedKeys, File jarFile)
			throws IOException, ClassNotFoundException {

		final JarFile jar =
			new JarFile(jarFile);
		final Enumeration<JarEntry> entries =
			jar.entries();

		final Map<String, BufferedImage> reservedContents =
			new HashMap<>();
		while(entries.hasMoreElements()) {
			JarEntry entry =
				entries.nextElement();
			if(entry.isDirectory()) {
				continue;
			}
			String name =
				entry.getName();
			if(!reservedKeys.contains(name)) {
				continue;
			}
			InputStream in =
				jar.getInputStream(entry);
			BufferedImage image =
				ImageIO.read(in);
			reservedContents.put(name, image);
		}

		// Fails if some reserved name was not found as a file entry; for example, three reserved
		// keys with only two matching entries gives a message built from the counts 2 and 3.
		if(reservedContents.size() != reservedKeys.size()) {
			throw new RuntimeException(strings[3] +
					reservedContents.size() + strings[1] +
					reservedKeys.size() + strings[2]);
		}

		final Map<String, Map<String, Serializable>> result =
			new HashMap<>();
		for(Iterator<Map.Entry<String, BufferedImage>>	iter =
				reservedContents.entrySet().iterator();
			iter.hasNext(); ) {
			Map.Entry<String, BufferedImage>
			entry = iter.next();

			Map<String, Serializable> metadata =
				readMetadata(entry.getValue());
			if(null == metadata) {
				continue;
			}

			result.put(entry.getKey(), metadata);
		}

		return result;
	}

	/**
	 * Returns null rather than throwing when the image carries no payload or carries something
	 * other than a HashMap or a subclass of it.
	 */
	public Map<String, Serializable> readMetadata(BufferedImage image)
			throws IOException, ClassNotFoundException {

		Serializable value =
			ImageSteganography.readPayload(image);
		if(null == value || !(mapType.getClass().isAssignableFrom(value.getClass()))) {
			return null;
		}

		@SuppressWarnings("unchecked")
		final Map<String, Serializable> result =
			(Map<String, Serializable>)value;

		return result;
	}

	private static <T> void stampIf(final boolean stamp,
			final BufferedImage image) {
		if(stamp) {
			stampDate(image);
		}
	}
	
	/**
	 * Draws the current date, formatted by the pattern in strings[4], in gray 9-point text over a
	 * white 57x14 box in the bottom-right corner. For a 200x100 image the box starts at (143, 86)
	 * and the text baseline at (145, 95).
	 */
	private static BufferedImage stampDate(BufferedImage image) {
		final Graphics g =
			image.getGraphics();
		final Font font =
			g.getFont().deriveFont(9F);
		g.setFont(font);

		final SimpleDateFormat datePostmarkFormat = new SimpleDateFormat(strings[4]);

		g.setColor(Color.white);
		g.fillRect(image.getWidth() - 57, image.getHeight() - 14, 57, 14);
		g.setColor(Color.gray);
		g.drawString(datePostmarkFormat.format(new Date()), image.getWidth() - 55, image.getHeight() - 5);
		g.dispose();
		
		return image;
	}

	/**
	 * The whole jar is held in memory because the size has to be known before any image is
	 * embedded, and it is only known after a full pass.
	 */
	public void stampJar(Map<String, Serializable> metadata,
			Set<String> reservedKeys, InputStream jarIn,
			OutputStream jarOut, boolean stamp) throws IOException {

		final ByteArrayOutputStream buffer =
			new ByteArrayOutputStream();
		
		long size =
			copyJarExcluding(reservedKeys, jarIn, buffer);
		
		jarIn =
			new ByteArrayInputStream(buffer.toByteArray());

		writeStampedJar(metadata, reservedKeys, jarIn, stamp, jarOut, size);
	}

	/**
	 * Copies every entry, reserved ones and directories included, into buffer. It returns the
	 * number of bytes copied for non-reserved file entries only.
	 */
	private long copyJarExcluding(Set<String> reservedKeys, InputStream in, ByteArrayOutputStream buffer) throws IOException {
		long result =
			0;
		
		final JarInputStream jarIn =
			new JarInputStream(in);
		final JarOutputStream jarOut =
			new JarOutputStream(buffer);

		try {
			JarEntry toClone =
				null;

			while(null != (toClone = jarIn.getNextJarEntry())) {

				jarOut.putNextEntry(toClone);
				try {
					final String key =
						toClone.getName();

					if(toClone.isDirectory()) {
						// The continue still runs the finally block, so the entry is closed on the
						// input side.
						continue;
					}
					long diff = IOUtils.copy(jarIn, jarOut);
					if(!reservedKeys.contains(key)) {
						result +=
							diff;
					}
				}
				finally {
					jarIn.closeEntry();
				}
			}
			
			return result;
		}
		finally {
			jarOut.close();
			jarIn.close();
		}
	}

	/**
	 * Reads the buffered jar a second time. Reserved entries are replaced by re-encoded images
	 * carrying the metadata; every other entry, directories included, is copied unchanged.
	 */
	private void writeStampedJar(Map<String, Serializable> metadata,
			Set<String> reservedKeys, InputStream jarIn, boolean stamp,
			OutputStream jarOut, long size) throws IOException {

		final Serializable value =
			buildMetadata(metadata, size);

		final JarOutputStream jo =
			new JarOutputStream(jarOut);

		final OutputStream imageOut =
			new NonClosingOutputStream(jo);
		
		try {
			final JarInputStream jarInClone =
				new JarInputStream(jarIn);
			try {
				JarEntry toClone =
					null;

				while(null != (toClone = jarInClone.getNextJarEntry())) {

					try {

						final String key =
							toClone.getName();

						// A reserved entry is read through a non-closing wrapper, so that ImageIO
						// cannot close the jar stream in the middle of reading it.
						if(reservedKeys.contains(key)) {
							BufferedImage image =
								ImageIO.read(new NonClosingInputStream(jarInClone));

							stampIf(stamp, image);
							image =
								ImageSteganography.embed(value, image);
							
							JarEntry newEntry =
								new JarEntry(toClone);
							// Clearing the compressed size makes the zip stream write a data
							// descriptor instead of checking the copied size and CRC against the
							// new data. For a re-encoded image those values would not match.
							newEntry.setCompressedSize(-1);
							jo.putNextEntry(newEntry);
							try {
								ImageIO.write(image, strings[0], imageOut);
							}
							finally {
								jo.closeEntry();
							}
							continue;
						}
						JarEntry newEntry =
							new JarEntry(toClone);
						newEntry.setCompressedSize(-1);
						jo.putNextEntry(newEntry);
						try {
							if(!toClone.isDirectory()) {
								IOUtils.copy(jarInClone, jo);
							}
						}
						finally {
							jo.closeEntry();
						}
					}
					finally {
						jarInClone.closeEntry();
					}
				}
			}
			finally {
				jarInClone.close();
			}
		}
		finally {
			// finish writes the jar's central directory before the stream is closed, even when
			// copying failed part way.
			jo.finish();
			jo.close();
		}
	}

	/**
	 * Copies the caller's map rather than changing it, then adds the size and the current date; a
	 * caller key equal to sizeKey or timestampKey is overwritten.
	 */
	private static Serializable buildMetadata(Map<String, Serializable> metadata, long size) {
		final Map<String, Serializable> values =
			new HashMap<>();

		for(Iterator<Map.Entry<String, Serializable>> iter =
			metadata.entrySet().iterator();
			iter.hasNext(); ) {
			Map.Entry<String, Serializable> entry =
				iter.next();
			values.put(entry.getKey(), entry.getValue());
		}
		values.put(sizeKey, size);
		values.put(timestampKey, new Date());
		return (Serializable)values;
	}
	
	/**
	 * A one-character input is XORed once before decode runs, with the mask decode uses at every
	 * fifth position from index 4.
	 */
	private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if(chars.length == 1)
            chars[0] ^= 0x77;
        return chars;
    }

    /**
     * Each char is XORed in place with one of five masks chosen by index mod 5; the result is
     * interned.
     */
    private static String decode(char... chars) {
        int length = chars.length;
        for(int i = 0;  i < length; i++) {
        	char[] arr = chars;
            int j = i;
            char c = arr[j];
            switch(i % 5) {
            case 0:
            	arr[j] = (char) (c ^ 0x4C);	
            	break;
            case 1:
            	arr[j] = (char) (c ^ 0x60);	
            	break;
            case 2:
            	arr[j] = (char) (c ^ 0x40);	
            	break;
            case 3:
            	arr[j] = (char) (c ^ 0x54);	
            	break;
            default:
            	arr[j] = (char) (c ^ 0x77);	
            	break;
            }
        }
        return new String(chars).intern();
    }
}
