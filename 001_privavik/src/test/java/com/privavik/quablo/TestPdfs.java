/*
 * Writes a test PDF to the given file and returns that file. For each page, table places nine
 * words with text, optionally strokes grid lines along XS and YS, then adds a numbered prose line.
 * ruledTable is table with the rules on.
 */
package com.privavik.quablo;

import java.io.File;
import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

/**
 * Test helper: PDFs written with PDFBox, each page a 3x3 table of words (ruled or not) above a line of prose.
 */
final class TestPdfs {

    /**
     * WORDS[r][c] is the word in row r, column c; "Pear & Fig" gives a cell with spaces and an
     * ampersand.
     */
    static final String[][] WORDS = { { "Name", "Qty", "Price" }, { "Apple", "3", "1.20" }, { "Pear & Fig", "5", "0.80" } };
    /**
     * Column edges in points: column c spans XS[c] to XS[c+1], so four edges bound three columns.
     */
    static final int[] XS = { 100, 200, 300, 400 };
    /**
     * Row edges from the top down, since PDF y grows upward: row r spans YS[r] down to YS[r+1].
     */
    static final int[] YS = { 700, 680, 660, 640 };

    private TestPdfs() {
    }

    static File ruledTable(final File file, final int pages) throws IOException {
        return table(file, pages, true);
    }

    /** The same words, ruled or only aligned in columns. */
    static File table(final File file, final int pages, final boolean ruled) throws IOException {
        try (PDDocument doc = new PDDocument()) {
            final PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
            for (int p = 0; p < pages; p++) {
                final PDPage page = new PDPage(PDRectangle.A4);
                doc.addPage(page);
                try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                    for (int r = 0; r < 3; r++) {
                        for (int c = 0; c < 3; c++) {
                            // The baseline sits 5 points right of the cell's left edge and 14
                            // below its top, e.g. (105, 686) for row 0, column 0.
                            text(cs, font, XS[c] + 5, YS[r] - 14, WORDS[r][c]);
                        }
                    }
                    // An empty array skips the rules, leaving only column-aligned words.
                    for (final int y : ruled ? YS : new int[0]) {
                        cs.moveTo(XS[0], y);
                        cs.lineTo(XS[3], y);
                        cs.stroke();
                    }
                    for (final int x : ruled ? XS : new int[0]) {
                        cs.moveTo(x, YS[3]);
                        cs.lineTo(x, YS[0]);
                        cs.stroke();
                    }
                    // At y 500 the prose lies below the table's bottom edge at 640.
                    text(cs, font, 100, 500, "Some ordinary text on page " + (p + 1) + ".");
                }
            }
            // Saved inside the try block, before the document closes.
            doc.save(file);
        }
        return file;
    }

    static void text(final PDPageContentStream cs, final PDType1Font font, final int x, final int y,
            final String s) throws IOException {
        cs.beginText();
        cs.setFont(font, 10);
        cs.newLineAtOffset(x, y);
        cs.showText(s);
        cs.endText();
    }
}
