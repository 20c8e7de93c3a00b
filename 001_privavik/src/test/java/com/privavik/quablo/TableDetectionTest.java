/*
 * Runs table detection directly on PDFs built inside the test, without a window, and checks the
 * grids, cells and texts it finds. detect runs two passes over a file, entity extraction first and
 * automatic recognition second. Each pass resets and applies its processors in the given order,
 * and the results are read back from the file's first page. Other tests build lines, grids and
 * word lines by hand to check intersections, interval splitting, grid lines under spanning cells
 * and word-line bounds.
 */
package com.privavik.quablo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import com.google.common.collect.Iterables;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Table detection on PDFs written here: words are read by the PDF engine, then the page
 * processors run in the order the table pipeline gives them.
 */
class TableDetectionTest {

    /**
     * A field, not static, so each test gets its own folder and the fixed name page.pdf never
     * clashes between tests.
     */
    @TempDir
    Path dir;

    /**
     * One default configuration, shared by every processor a test builds.
     */
    private final ErrorDetails config = ErrorDetails.createDefault();

    /** The 3x3 table of TestPdfs on one page, ruled or not. */
    private ProjectFile write(final boolean ruled) throws Exception {
        // A one-page table file; ruled chooses whether lines are drawn around the cells.
        return new ProjectFile(TestPdfs.table(dir.resolve("page.pdf").toFile(), 1, ruled), FileStatus.EXIST);
    }

    /** One A4 page of two lines of prose. */
    private ProjectFile writeProse() throws Exception {
        final File file = dir.resolve("page.pdf").toFile();
        try (PDDocument doc = new PDDocument()) {
            final PDPage page = new PDPage(PDRectangle.A4);
            doc.addPage(page);
            // Helvetica is one of the standard 14 fonts, so no font file has to be embedded.
            final PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
            try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                // The two lines start 14 units apart at the same x, plain prose that forms no
                // columns.
                TestPdfs.text(cs, font, 100, 500, "Some ordinary text on the page.");
                TestPdfs.text(cs, font, 100, 486, "A second line of plain words here.");
            }
            doc.save(file);
        }
        return new ProjectFile(file, FileStatus.EXIST);
    }

    /**
     * Processors run in argument order, each on the whole file in the same mode. A later processor
     * sees what the earlier ones added to the pages.
     */
    private static void run(final ProjectFile file, final ExtractionMode mode, final ActionHandler... processors)
            throws Exception {
        for (final ActionHandler processor : processors) {
            // Called before every apply, so nothing a processor kept from an earlier run leaks
            // into this one.
            processor.reset();
            processor.apply(file, mode, Checkable.DEFAULT);
        }
    }

    /** Reads the page and runs automatic recognition on it. */
    private PageState detect(final ProjectFile file) throws Exception {
        // Entity extraction must finish before recognition, since the recognition processors work
        // from what this pass puts on the pages.
        run(file, ExtractionMode.ENTITIES_EXTRACTION, EngineFactory.createEngine(EngineType.DATALOGICS, config),
                new PathConverter(config), new TokenDefragmenter(config));
        run(file, ExtractionMode.AUTOMATIC_RECOGNITION, new TableGridSnapper(config), new TableGridDetector(config),
                new GridTableDetector(config), new TableZoneDetector(config), new TableLineDetector(config),
                new TableGridLayout(config));
        // Each test PDF has one page, so entry 0 is the whole result.
        return file.getEntry(0);
    }

    /**
     * Fails the test unless recognition gave exactly one grid on the page.
     */
    private static GridLayer onlyGrid(final PageState page) {
        assertEquals(1, page.lookup(DocumentZone.GRID).size());
        return (GridLayer) page.lookup(DocumentZone.GRID).first();
    }

    private static String[][] texts(final GridLayer layer) {
        // Reads the cells from a copy of the layer rather than the layer itself; the texts array
        // keeps the same shape, row by row.
        final HtmlTextBlock[][] cells = ((TableGrid) layer.copy()).copyCells();
        final String[][] texts = new String[cells.length][];
        for (int r = 0; r < cells.length; r++) {
            texts[r] = new String[cells[r].length];
            for (int c = 0; c < cells[r].length; c++) {
                texts[r][c] = cells[r][c].getLabel();
            }
        }
        return texts;
    }

    @Test
    void ruledTableIsFoundWithItsCellsAndTexts() throws Exception {
        final PageState page = detect(write(true));
        final GridLayer layer = onlyGrid(page);
        assertEquals(CellType.TABLE_GRID, layer.getContext());
        // Three rows and three columns are bounded by four lines in each direction.
        assertEquals(4, layer.getLines(Orientation2.HORIZONTAL).size());
        assertEquals(4, layer.getLines(Orientation2.VERTICAL).size());
        assertTrue(Arrays.deepEquals(TestPdfs.WORDS, texts(layer)));
    }

    @Test
    void tableWithoutRulingIsFoundFromItsAlignedColumns() throws Exception {
        final PageState page = detect(write(false));
        // With no ruling drawn, the table zone found from the aligned columns must still give one
        // grid with four vertical lines.
        assertEquals(1, page.lookup(DocumentZone.TABLE).size());
        final GridLayer layer = onlyGrid(page);
        assertTrue(Arrays.deepEquals(TestPdfs.WORDS, texts(layer)));
        assertEquals(4, layer.getLines(Orientation2.VERTICAL).size());
    }

    @Test
    void movingAGridLineAndUpdatingTheGridsRebuildsTheCells() throws Exception {
        final ProjectFile file = write(true);
        final GridLayer layer = onlyGrid(detect(file));
        // The offset moves the last vertical line to x 280. The end corner moves by the same
        // amount so the grid's bounds follow that line.
        final int dx = 280 - TestPdfs.XS[3];
        layer.getLastVertical().moveBy(dx, 0, true);
        layer.getEnd().translate(dx, 0);
        final PageState page = file.getEntry(0);
        // The document zone and table entries from detection are taken off the page, and the layer
        // is detached, so the update pass builds them again from the moved grid.
        page.removeEntry(DocumentZone.DOCUMENT_ZONE);
        page.removeEntry(DocumentZone.TABLE);
        layer.attach(null);
        run(file, ExtractionMode.GRIDS_UPDATING, new TableGridDetector(config), new GridTableDetector(config),
                new TableZoneDetector(config), new TableLineDetector(config));
        // After the move the rebuilt cells hold only the first two columns of each row.
        assertTrue(Arrays.deepEquals(new String[][] { { "Name", "Qty" }, { "Apple", "3" }, { "Pear & Fig", "5" } },
                texts(layer)));
    }

    @Test
    void pageWithoutTableGivesNone() throws Exception {
        final PageState page = detect(writeProse());
        assertTrue(page.lookup(DocumentZone.GRID).isEmpty());
        assertTrue(page.lookup(DocumentZone.TABLE).isEmpty());
        // A page of prose still gets exactly one document zone, and it is a text zone.
        final List<Token> zones = GeometryUtils.toList(page.lookup(DocumentZone.DOCUMENT_ZONE));
        assertEquals(1, zones.size());
        assertEquals(NodeKind.TEXT_ZONE, zones.get(0).kind());
    }

    /** A page's set of lines finds, by range, the lines added after its range index was built, and no longer those taken out. */
    @Test
    void linesAddedToAPageSetAreFoundByRange() {
        final SortedItemSet lines = SortedItemSet.create();
        final LineShape top = new LineShape(new GridPoint(100, 700), new GridPoint(400, 700), Orientation2.HORIZONTAL);
        lines.add(top);
        // Both lines lie inside the range from 0 to 500, so each count tracks the set's contents:
        // 1, then 2 after addAll, then 1 after removeAll.
        assertEquals(1, Iterables.size(lines.getRange(0, 500)));
        lines.addAll(List.<Token>of(new LineShape(new GridPoint(100, 640), new GridPoint(400, 640), Orientation2.HORIZONTAL)));
        assertEquals(2, Iterables.size(lines.getRange(0, 500)));
        lines.removeAll(top);
        assertEquals(1, Iterables.size(lines.getRange(0, 500)));
    }

    /** Lines cover, cross and bound the table where they run; a line of words keeps the bounds of the words left in it. */
    @Test
    void linesAndWordsBoundTheTableWhereTheyRun() {
        final LineShape vertical = new LineShape(new GridPoint(100, 700), new GridPoint(100, 640), Orientation2.VERTICAL);
        final LineShape horizontal = new LineShape(new GridPoint(100, 680), new GridPoint(400, 680), Orientation2.HORIZONTAL);
        // The vertical line at x 100 runs from 700 to 640 and meets the horizontal at y 680, so
        // their crossing is (100, 680).
        assertEquals(new GridPoint(100, 680), vertical.findIntersection(horizontal));
        final LineShape upper = new LineShape(new GridPoint(100, 680), new GridPoint(100, 640), Orientation2.VERTICAL);
        // The line covers 640 to 680 of the interval 640 to 700, so the one part left starts at
        // 680.
        final List<Interval2> left = new Interval2(null, 640, 700).splitOnY(upper);
        assertEquals(1, left.size());
        assertEquals(680, left.get(0).getStart());

        // Two rows of two columns; the last row's cell spans both, so the line between the columns stops above it.
        final TableGrid table = new TableGrid(new GridPoint(100, 700), new GridPoint(300, 660), SizeBound.UNBOUNDED);
        table.addItem(new CellItem(new GridPoint(100, 700), new GridPoint(190, 660)));
        table.addItem(new CellItem(new GridPoint(210, 700), new GridPoint(300, 660)));
        final HtmlTextBlock wide = new HtmlTextBlock(new GridPoint(100, 680), new GridPoint(300, 660));
        table.setCells(new HtmlTextBlock[][] {
                { new HtmlTextBlock(new GridPoint(100, 700), new GridPoint(200, 680)),
                        new HtmlTextBlock(new GridPoint(200, 700), new GridPoint(300, 680)) },
                { wide, wide } });
        final GridLayer layer = new GridLayer(new GridPoint(100, 700), new GridPoint(300, 660), CellType.TABLE_GRID);
        TableGridLayout.addGridLines(table, layer);
        // Both cells of the second row are the same wide block, so the vertical line between the
        // columns ends at row 680, the bottom of the first row.
        assertEquals(680, layer.getLines(Orientation2.VERTICAL).get(0).getEndPoint().getRow());

        final NewLineToken words = new NewLineToken(new GridPoint(100, 700), new GridPoint(150, 690));
        words.addItem(new TextToken("Apple", new GridPoint(100, 700), new GridPoint(150, 690), 50, 10, Layout.ROTATION_0));
        words.addItem(new TextToken("Pear", new GridPoint(200, 700), new GridPoint(250, 690), 50, 10, Layout.ROTATION_0));
        // The word line's end follows its last word: 250 with Pear in it, and 150 once Pear is
        // removed and Apple is left.
        assertEquals(250, words.getEnd().getColumn());
        words.removeAt(1);
        assertEquals(150, words.getEnd().getColumn());
    }
}
