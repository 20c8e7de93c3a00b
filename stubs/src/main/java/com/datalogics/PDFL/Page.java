/*
 * Stand-in for the commercial PDF library com.datalogics.PDFL, which cannot be had:
 * only the members the project calls, handing their work on to Apache PDFBox.
 */
package com.datalogics.PDFL;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.IOException;
import java.nio.ByteOrder;

import org.apache.pdfbox.pdmodel.PDPage;

/** A page of a {@link Document}. */
public class Page {
    private final Document document;
    private final int index;
    final PDPage pdPage;

    Page(Document document, int index, PDPage pdPage) {
        this.document = document;
        this.index = index;
        this.pdPage = pdPage;
    }

    public Rect getCropBox() {
        return new Rect(pdPage.getCropBox());
    }

    public Rect getBBox() {
        return new Rect(pdPage.getCropBox());
    }

    public PageRotation getRotation() {
        int degrees = ((pdPage.getRotation() % 360) + 360) % 360;
        return PageRotation.values()[degrees / 90];
    }

    public void setRotation(PageRotation rotation) {
        pdPage.setRotation(rotation.ordinal() * 90);
    }

    /**
     * Draws the unrotated page, its crop box at the top left, at the scale of the
     * params' matrix into a white bitmap of the destination's size; returns its
     * bytes, 3 a pixel (R,G,B on little-endian machines, B,G,R on big-endian ones).
     */
    public byte[] drawContents(DrawParams params) {
        int width = (int) Math.ceil(params.destRect.getWidth());
        int height = (int) Math.ceil(params.destRect.getHeight());
        int[] bands = ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN ? new int[] {0, 1, 2} : new int[] {2, 1, 0};
        WritableRaster raster = Raster.createInterleavedRaster(DataBuffer.TYPE_BYTE, width, height,
                width * 3, 3, bands, null);
        ComponentColorModel model = new ComponentColorModel(
                java.awt.color.ColorSpace.getInstance(java.awt.color.ColorSpace.CS_sRGB), false, false,
                Transparency.OPAQUE, DataBuffer.TYPE_BYTE);
        BufferedImage image = new BufferedImage(model, raster, false, null);
        Graphics2D g = image.createGraphics();
        g.setBackground(java.awt.Color.WHITE);
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, width, height);
        boolean smooth = !params.smoothFlags.isEmpty();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                smooth ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, params.smoothFlags.contains(SmoothFlags.TEXT)
                ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, params.smoothFlags.contains(SmoothFlags.IMAGE)
                ? RenderingHints.VALUE_INTERPOLATION_BILINEAR : RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
        Matrix m = params.matrix;
        float scale = (float) Math.sqrt(m.getA() * m.getA() + m.getB() * m.getB());
        int rotation = pdPage.getRotation();
        pdPage.setRotation(0);
        try {
            document.getRenderer().renderPageToGraphics(index, g, scale);
        } catch (IOException e) {
            throw LibraryException.wrap(e);
        } finally {
            pdPage.setRotation(rotation);
            g.dispose();
        }
        return ((DataBufferByte) raster.getDataBuffer()).getData();
    }

    /** The page's content, read by one content stream engine. */
    public Content getContent() {
        try {
            return new ContentEngine(document.pdDocument, pdPage).read();
        } catch (IOException e) {
            throw LibraryException.wrap(e);
        }
    }

    public void delete() {
    }
}
