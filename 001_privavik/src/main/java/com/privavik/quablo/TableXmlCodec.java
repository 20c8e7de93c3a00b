/*
 * Converts between a ResultIndex layout and an XML file of layout, table and line elements, and
 * copies layouts onto document pages as GridLayer events. loadTables turns each table element and
 * its nested line elements into an ElementGroup. saveTo builds the layout through
 * ExportController.buildLayout and writes it with indentation. paginate and applyPages both work
 * through applyPage and then mark the documents modified. Parser, configuration and transformer
 * failures are rethrown as ApplicationException with the file's absolute path.
 */
package com.privavik.quablo;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads and writes the table layout of a document as XML and applies a layout to the pages of documents.
 * A layout holds, per page, the tables and text areas with their ruling lines.
 */
final class TableXmlCodec {
    /**
     * These element names are shared by loadTables and saveTo. Renaming one makes files written
     * with the old name unreadable by loadTables.
     */
    private static final String LAYOUT = "layout";
    private static final String TABLE = "table";
    private static final String LINE = "line";

    private final TablePipeline pipeline;

    TableXmlCodec(final TablePipeline pipeline) {
        this.pipeline = pipeline;
    }

    /**
     * Reads a layout saved by {@link #saveTo(ProjectFile, File)}.
     */
    ResultIndex loadTables(final File file) {
        final ResultIndex layout = new ResultIndex();
        try {
            // getElementsByTagName matches descendants at any depth in document order, so groups
            // enter the layout in file order.
            final Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
            final NodeList tables = xml.getElementsByTagName(TABLE);
            for (int i = 0; i < tables.getLength(); i++) {
                final Element table = (Element) tables.item(i);
                final ElementGroup group = new ElementGroup(point(table, "x1", "y1"), point(table, "x2", "y2"),
                        number(table, "page"), ElementKind.valueOf(table.getAttribute("kind")),
                        number(table, "columns"), number(table, "rows"));
                // The search is scoped to this table element, so every line joins the group it is
                // nested in.
                final NodeList lines = table.getElementsByTagName(LINE);
                for (int j = 0; j < lines.getLength(); j++) {
                    final Element line = (Element) lines.item(j);
                    // An unknown orientation or kind name makes valueOf throw
                    // IllegalArgumentException. That exception is not caught here, so it is not
                    // wrapped.
                    group.addMember(new LineConnection(point(line, "x1", "y1"), point(line, "x2", "y2"),
                            Orientation2.valueOf(line.getAttribute("orientation"))));
                }
                layout.addEntry(group);
            }
        } catch (final IOException | SAXException | ParserConfigurationException e) {
            throw new ApplicationException(e.getMessage(), file.getAbsolutePath(), e);
        }
        return layout;
    }

    /**
     * Writes the layout of all pages of a document.
     */
    void saveTo(final ProjectFile document, final File file) {
        // The layout is built before the try, so failures while building it are not wrapped in
        // ApplicationException.
        final ResultIndex layout = ExportController.buildLayout(document, null);
        try {
            final Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            final Element root = xml.createElement(LAYOUT);
            xml.appendChild(root);
            // Iterating the layout yields its page numbers. Every entry is cast to ElementGroup,
            // the type loadTables creates.
            for (final int page : layout) {
                for (final TypeProvider entry : layout.getEntries(page)) {
                    final ElementGroup group = (ElementGroup) entry;
                    final Element table = xml.createElement(TABLE);
                    table.setAttribute("page", String.valueOf(group.getColumns()));
                    table.setAttribute("kind", group.getLayout().name());
                    table.setAttribute("columns", String.valueOf(group.getOrder()));
                    table.setAttribute("rows", String.valueOf(group.getRows()));
                    setPoints(table, group);
                    for (final LineConnection connection : group) {
                        final Element line = xml.createElement(LINE);
                        line.setAttribute("orientation", connection.getTarget().name());
                        setPoints(line, connection);
                        table.appendChild(line);
                    }
                    root.appendChild(table);
                }
            }
            // The file is written only once the whole DOM is built, so a failure while building
            // elements leaves the file untouched.
            final Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.transform(new DOMSource(xml), new StreamResult(file));
        } catch (final ParserConfigurationException | TransformerException e) {
            throw new ApplicationException(e.getMessage(), file.getAbsolutePath(), e);
        }
    }

    /**
     * Applies the layout to the pages of a document: the layout's pages in the request's source range, in turn,
     * to the request's target pages (all pages without a request). Pages of the source range keep their own
     * tables when <code>keepSource</code> is set.
     *
     * @return false if the layout has no pages to apply
     */
    boolean paginate(final ResultIndex layout, final ProjectFile document, final boolean keepSource,
                     final SelectionRequest range) {
        // Without a request, the source range is every page from the layout's lowest to its
        // highest key.
        final int first = range == null ? layout.minKey() : range.getFirstIndex();
        final int last = range == null ? layout.maxKey() : range.getLastIndex();
        // Returns false before anything is changed when the layout has no pages or the source
        // range is reversed.
        if (layout.getKeys().isEmpty() || last < first) {
            return false;
        }
        final int targetFirst = range == null ? 0 : range.getTargetFirst();
        // No request, or a target last of -1, means the document's last page. Larger targets are
        // also stopped by the loop bound on getEntryCount.
        final int targetLast = range == null || range.getTargetLast() == -1
                ? document.getEntryCount() - 1 : range.getTargetLast();
        for (int i = targetFirst; i <= targetLast && i < document.getEntryCount(); i++) {
            // With keepSource, target pages inside the source range keep their own tables and are
            // skipped.
            if (!keepSource || i < first || i > last) {
                // Source pages are used in turn. With first 2, last 3 and targetFirst 0, pages 0,
                // 1, 2, 3, 4 take layout pages 2, 3, 2, 3, 2, because the offset is taken modulo
                // the range length of 2.
                applyPage(layout, first + (i - targetFirst) % (last - first + 1), document.getEntry(i));
            }
        }
        // The document is marked modified even when keepSource skipped every target page.
        document.setModified(true);
        return true;
    }

    /**
     * Applies each page of the layout to the page of the same number in each document.
     */
    void applyPages(final ResultIndex layout, final Iterable<ProjectFile> documents) {
        // Pages are matched by number. Layout pages beyond a document's last index are skipped,
        // and every document is marked modified even if no page matched.
        for (final ProjectFile document : documents) {
            for (final int page : layout) {
                if (page < document.getEntryCount()) {
                    applyPage(layout, page, document.getEntry(page));
                }
            }
            document.setModified(true);
        }
    }

    /**
     * Marks a document whose layout was applied by the template processors as changed.
     */
    void writeSheet(final ProjectFile document) {
        // Only the modified flag is set. Nothing is written here.
        document.setModified(true);
    }

    private static void applyPage(final ResultIndex layout, final int layoutPage, final PageState page) {
        // The page's GRID entry is removed first, then one GridLayer is added for each group of
        // the layout page.
        page.removeEntry(DocumentZone.GRID);
        for (final TypeProvider entry : layout.getEntries(layoutPage)) {
            final ElementGroup group = (ElementGroup) entry;
            // Every kind other than TABLE_GRID becomes a text area border layer. The secondary and
            // primary points are the x1,y1 and x2,y2 corners, as setPoints writes them.
            final GridLayer grid = new GridLayer(group.getSecondaryType(), group.getPrimaryType(),
                    group.getLayout() == ElementKind.TABLE_GRID ? CellType.TABLE_GRID : CellType.TEXT_AREA_BORDER);
            for (final LineConnection connection : group) {
                grid.addItem(new LineShape(connection.getSecondaryType(), connection.getPrimaryType(),
                        connection.getTarget()));
            }
            page.addEvent(grid);
        }
    }

    private static void setPoints(final Element element, final PositionPair pair) {
        // x holds the column and y holds the row for both corners. point reads them back with the
        // same pairing, so the two methods must change together.
        element.setAttribute("x1", String.valueOf(pair.getSecondaryType().getColumn()));
        element.setAttribute("y1", String.valueOf(pair.getSecondaryType().getRow()));
        element.setAttribute("x2", String.valueOf(pair.getPrimaryType().getColumn()));
        element.setAttribute("y2", String.valueOf(pair.getPrimaryType().getRow()));
    }

    private static GridPoint point(final Element element, final String column, final String row) {
        return new GridPoint(number(element, column), number(element, row));
    }

    private static int number(final Element element, final String name) {
        // getAttribute returns an empty string for a missing attribute, so a missing or
        // non-numeric value makes parseInt throw NumberFormatException. That exception is not
        // wrapped.
        return Integer.parseInt(element.getAttribute(name));
    }
}
