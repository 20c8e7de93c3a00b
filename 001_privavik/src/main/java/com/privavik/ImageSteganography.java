/*
 * Both operations are inert: embed always throws UnsupportedOperationException without touching
 * the image, and readPayload always answers null, whatever image it is given.
 */
package com.privavik;

import java.awt.image.BufferedImage;
import java.io.Serializable;

/**
 * Reads and writes the stamp a build keeps in its images. The maker's encoding isn't
 * known, so no stamp is read or written: the stamped-build check stays in force.
 */
final class ImageSteganography {
	static BufferedImage embed(Serializable value, BufferedImage image) {
		throw new UnsupportedOperationException();
	}

	static Serializable readPayload(BufferedImage image) {
		return null;
	}

	private ImageSteganography() {
	}
}
