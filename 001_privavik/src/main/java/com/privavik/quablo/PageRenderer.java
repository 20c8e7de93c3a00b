/*
 * Renders one page of a PDF at a given zoom into an AWT image, using the Datalogics PDF library.
 * compute hands the request to the controller and waits for the result. renderPage draws the crop
 * box to an RGB byte bitmap, retrying failed draws, and wraps the bytes as a BufferedImage. It
 * then applies the page rotation in pixel space and crops the result to the scaled page size. When
 * the document is encrypted and copy permission is refused, the page comes back as an undrawn
 * image of the same size.
 */
package com.privavik.quablo;

import com.datalogics.PDFL.DrawFlags;
import com.datalogics.PDFL.DrawParams;
import com.datalogics.PDFL.LibraryException;
import com.datalogics.PDFL.Matrix;
import com.datalogics.PDFL.Page;
import com.datalogics.PDFL.PageRotation;
import com.datalogics.PDFL.PermissionRequestOperation;
import com.datalogics.PDFL.Rect;
import com.datalogics.PDFL.SmoothFlags;
import com.privavik.Computable;
import com.privavik.quablo.labels.Labels;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.nio.ByteOrder;
import java.util.EnumSet;
import java.util.concurrent.ExecutionException;

final class PageRenderer implements Computable<PageZoom, Image> {

    private final PdfDocumentHolder pageSource;
    private final Controller executor;
    /**
     * Table of three strings filled once by the static initializer. Index 0 is the message for
     * wrapped task failures, and 1 and 2 are the label keys of the draw failure error.
     */
    private static final String[] encodedStrings;

    /**
     * Turns the image by the page rotation, reading only its top-left w by h pixels. ROTATE_90
     * sends pixel (col, row) to (h-1-row, col), a clockwise quarter turn; ROTATE_270 sends it to
     * (row, w-1-col); ROTATE_180 sends it to (w-1-col, h-1-row). Quarter turns swap the sides, so
     * a 4 by 2 input gives a 2 by 4 output, and under ROTATE_90 its pixel (0, 0) lands at (1, 0).
     * ROTATE_0 returns the input itself, not a copy.
     */
    private static BufferedImage rotateImage(BufferedImage image, PageRotation rotation, Rect rect, int w, int h) {
        if (rotation == PageRotation.ROTATE_0) {
            return image;
        }
        int width = w;
        int height = h;
        if (rotation == PageRotation.ROTATE_90) {
            BufferedImage rotated = new BufferedImage(height, width, BufferedImage.TYPE_INT_RGB);
            for (int col = 0; col < width; ++col) {
                for (int row = 0; row < height; ++row) {
                    rotated.setRGB(height - 1 - row, col, image.getRGB(col, row));
                }
            }
            return rotated;
        } else if (rotation == PageRotation.ROTATE_270) {
            BufferedImage rotated = new BufferedImage(height, width, BufferedImage.TYPE_INT_RGB);
            for (int col = 0; col < width; ++col) {
                for (int row = 0; row < height; ++row) {
                    rotated.setRGB(row, width - 1 - col, image.getRGB(col, row));
                }
            }
            return rotated;
        } else if (rotation == PageRotation.ROTATE_180) {
            BufferedImage rotated = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            for (int col = 0; col < width; ++col) {
                for (int row = 0; row < height; ++row) {
                    rotated.setRGB(width - 1 - col, height - 1 - row, image.getRGB(col, row));
                }
            }
            return rotated;

        }
        return null;
    }

    /**
     * Wraps the drawn bytes as 3-byte interleaved sRGB pixels without alpha. The DataBufferByte
     * uses the array directly, so the image shares the caller's bytes.
     */
    private static BufferedImage toBufferedImage(int width, int height, byte[] data) {
        int flag = DocumentPanel.guardFlag;
        DataBufferByte imgBuffer = new DataBufferByte(data, data.length);
        // band order of the RGB bytes follows the native byte order
        int[] bandOffsets;
        if (ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN) {
            bandOffsets = new int[] {
                0, 1, 2
            };
            if (flag == 0)
                ;
            else
                bandOffsets = new int[] {
                    2, 1, 0
                };
        } else {
            bandOffsets = new int[] {
                2, 1, 0
            };
        }
        // The row stride comes from the buffer, not from width. For example, 3040 bytes over 10
        // rows gives 304 bytes per row, enough for 101 pixels (303 bytes), so a width of 101 is
        // kept. With 3000 bytes the stride of 300 is below 303, and with guardFlag zero one pixel
        // column is dropped, giving 100.
        final int w = data.length / height;
        final int actualWidth = (w < width * 3) ? ((flag != 0) ? width : width - 1) : width;
        final WritableRaster raster = Raster.createInterleavedRaster(imgBuffer, actualWidth, height, w, 3, bandOffsets,
            new Point(0, 0));
        // Opaque sRGB component model with no alpha and byte samples, matching the three bands of
        // the raster.
        ColorModel cm = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_sRGB), false, false,
            Transparency.OPAQUE, DataBuffer.TYPE_BYTE);
        return new BufferedImage(cm, raster, true, null);
    }

    PageRenderer(PdfDocumentHolder pageSource, Controller executor) {
        this.pageSource = pageSource;
        this.executor = executor;
    }

    @Override
    public Image compute(PageZoom p) throws InterruptedException {
        try {
            // The render runs through the controller as an ImageCallable built from this renderer
            // and the request, and this thread blocks until the result arrives.
            return executor.executeAndGet(new ImageCallable(this, p));
        } catch (ExecutionException e) {
            // Unchecked causes are rethrown as they are, so callers see the original type. Any
            // other cause is wrapped in AppException4 with the first table entry as its message.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new AppException4(encodedStrings[0], cause);
        }
    }

    /**
     * Copies the given region onto a fresh white canvas of the region's size. Parts of the region
     * that fall outside the source stay white, and the result is always TYPE_INT_RGB.
     */
    private BufferedImage copyRegion(BufferedImage image, int x, int y, int width, int height) {
        BufferedImage copy = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics2d = copy.createGraphics();
        graphics2d.setColor(Color.white);
        graphics2d.fillRect(0, 0, width, height);
        graphics2d.drawImage(image, 0, 0, width, height, x, y, x + width, y + height, null);
        graphics2d.dispose();
        return copy;
    }

    Image renderPage(PageZoom p) {
        int flag = DocumentPanel.guardFlag;
        int pageIndex = p.getPage();
        double zoomLevel = p.getZoom();
        // Zoom is a percentage, so 150 gives a scale of 1.5.
        double scaleFactor = zoomLevel / 100.0;
        byte[] pageBitmap = null;
        Page page = pageSource.getPage2(pageIndex);
        Layout rotation = pageSource.getPageInfo(pageIndex);
        try {
            // A failed rotate-back is ignored, and drawing goes on with the page as it is.
            PdfPageTools.rotatePageBack(page, rotation);
        } catch (LibraryException lex) {
        } // NOSONAR
        Rect cropBox = page.getCropBox();
        // Example: a crop box from (0, 0) to (612, 792) at zoom 50 gives a 306 by 396 image with
        // zero offsets. Fractions are truncated by the int casts.
        int cropBoxWidth = (int) (cropBox.getRight() - cropBox.getLeft());
        int cropBoxHeight = (int) (cropBox.getTop() - cropBox.getBottom());
        int docWidth = (int) (cropBoxWidth * scaleFactor);
        int docHeight = (int) (cropBoxHeight * scaleFactor);
        int xOffset = (int) (cropBox.getLeft() * scaleFactor);
        int yOffset = (int) (cropBox.getBottom() * scaleFactor);
        final Matrix drawingMatrix;
        // The matrix flips the y axis, because PDF space grows upward while image rows grow
        // downward. It then shifts by the scaled crop box origin and height and applies the zoom.
        // With a negative left offset there is no x shift, and the y shift uses twice the bottom
        // offset.
        if (xOffset >= 0) {
            drawingMatrix = new Matrix().scale(1, -1).translate(-xOffset, -docHeight - yOffset).scale(scaleFactor,
                scaleFactor);
        } else {
            drawingMatrix = new Matrix().scale(1, -1).translate(0, -docHeight - 2 * yOffset).scale(scaleFactor,
                scaleFactor);
        }
        DrawParams drawParams = new DrawParams();
        drawParams.setColorSpace(com.datalogics.PDFL.ColorSpace.DEVICE_RGB);
        drawParams.setMatrix(drawingMatrix);
        final Rect destRect;
        // At zoom 100 or more the target rectangle covers the scaled size plus the offsets. Below
        // 100 it uses the unscaled crop box extents. In both cases, negative offsets then move its
        // left or bottom edge.
        if (scaleFactor >= 1) {
            destRect = new Rect(0, 0, docWidth + xOffset, docHeight + yOffset);
        } else {
            destRect = new Rect(0, 0, cropBoxWidth + (int) cropBox.getLeft(), cropBoxHeight + (int) cropBox.getBottom());
        }
        if (xOffset < 0) {
            destRect.setLeft(xOffset);
        }
        if (yOffset < 0) {
            destRect.setBottom(yOffset);
        }
        drawParams.setDestRect(destRect);
        drawParams.setFlags(EnumSet.of(DrawFlags.DO_LAZY_ERASE, DrawFlags.USE_ANNOT_FACES));
        drawParams.setSmoothFlags(EnumSet.of(SmoothFlags.IMAGE, SmoothFlags.LINE_ART, SmoothFlags.TEXT));
        drawParams.setEnableBlackPointCompensation(true);
        // The flag is true for unencrypted documents and, for encrypted ones, holds the result of
        // the COPY permission check. Only when it is true is the page drawn.
        boolean isEncrypted = true;
        if (pageSource.isEncrypted()) {
            isEncrypted = pageSource.checkPermission(PermissionRequestOperation.COPY);
        }
        if (isEncrypted) {
            LibraryException error = null;
            // Makes up to four draw attempts, i from 1 to 4, pausing 10, 20, 30 and then 40 ms
            // after each failure. The loop stops at the first bitmap, and if every attempt fails
            // the last LibraryException is kept as the cause. A nonzero guardFlag skips drawing,
            // which leads to the error below.
            for (int i = 1; i < 5; ++i) {
                if (flag != 0)
                    break;
                if (pageBitmap != null)
                    break;
                try {
                    pageBitmap = page.drawContents(drawParams);
                } catch (LibraryException e) {
                    error = e;
                    try {
                        Thread.currentThread().sleep(10L * i);
                    } catch (InterruptedException ie) {
                    } // NOSONAR
                }
            }
            if (pageBitmap == null) {
                throw new ApplicationException(Labels.getLabel(encodedStrings[1]), Labels.getLabel(encodedStrings[2]),
                    error);
            }
            BufferedImage image = toBufferedImage((int) destRect.getWidth(), (int) destRect.getHeight(), pageBitmap);
            BufferedImage res = rotateImage(image, page.getRotation(), destRect, docWidth, docHeight);
            // Quarter-turn rotations swap the output sides, so the crop uses height by width for
            // ROTATE_90 and ROTATE_270.
            if (page.getRotation() == PageRotation.ROTATE_0 || page.getRotation() == PageRotation.ROTATE_180) {
                return copyRegion(res, 0, 0, docWidth, docHeight);
            } else {
                return copyRegion(res, 0, 0, docHeight, docWidth);
            }
        } else {
            // A new TYPE_INT_RGB image starts with every pixel zero, which is black. It has the
            // size a drawn page would have.
            return new BufferedImage(docWidth, docHeight, BufferedImage.TYPE_INT_RGB);
        }
    }

    static {
        // Builds the string table once at class load, running each entry through seedChars and
        // then decodeString.
        encodedStrings = new String[] {
            decodeString(seedChars("")), decodeString(seedChars("")), decodeString(seedChars(""))};
    }

    // XOR-decodes an entry of the string table
    private static char[] seedChars(String input) {
        char[] result = input.toCharArray();
        // A single-character input is first XORed with 's' and then, in the loop, with the
        // position-0 key as well.
        if (result.length == 1) {
            char seed;
            seed = 's';
            result[0] = (char) (result[0] ^ seed);
        }
        for (int j = 0; result.length > j; ++j) {
            char c = result[j];
            char decoderKey;
            // The XOR key cycles with the position modulo 5 through five fixed characters, so
            // positions 0 and 5 share a key.
            switch (j % 5) {

            case 0:
                decoderKey = 'E';
                break;

            case 1:

                decoderKey = '=';
                break;

            case 2:

                decoderKey = '~';
                break;

            case 3:

                decoderKey = 'Y';
                break;

            default:

                decoderKey = 's';
                break;

            }
            result[j] = (char) (c ^ decoderKey);
        }
        return result;
    }

    /**
     * Interning makes equal table entries share one String instance.
     */
    private static String decodeString(char[] chars) {
        String result = new String(chars);
        return result.intern();
    }

}
