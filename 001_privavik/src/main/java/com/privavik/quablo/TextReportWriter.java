/*
 * Writes reports as indented plain text. addNode prints a header with the report name and then,
 * page by page, each cell grid as tab-separated rows followed by each string list one item per
 * line. chooseFile prints a two-dimensional array of page specs as delimited rows. Most other
 * overrides return fixed values. The no-argument constructor targets System.out and picks up the
 * current System.out again on each removeNode call, which chooseFile makes before writing.
 */
package com.privavik.quablo;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;

/**
 * Writes reports as plain text to a print stream.
 */
public final class TextReportWriter extends NamedBase {
    /**
     * Format pieces and message keys, filled once in the static block; the same indices are shared
     * across methods.
     */
    private static final String[] strings;

    private static final String rowSeparator = xorDecode(xorChars(""));
    private static final String SPACE = " ";
    private static final String TAB = "\t";
    private static final String EMPTY = "";
    private static final String cellSeparator = xorDecode(xorChars(""));
    private PrintStream out;
    /**
     * True only for the no-argument constructor; it lets removeNode refresh the stream from
     * System.out.
     */
    private boolean useStdout;

    public TextReportWriter() {
        this(System.out);
        // Set after this(...), because the delegating constructor call must come first.
        useStdout = true;
    }

    public TextReportWriter(OutputStream out) {
        // Wraps the stream in a PrintStream without autoflush, so output can stay in its buffer
        // until flushed.
        this(new PrintStream(out));
    }

    public TextReportWriter(PrintStream out) {
        this.out = out;
    }

    @Override
    public void selectNode(ReportView model) {
    }

    @Override
    public File[] getFiles() {
        // No files are produced, so this returns an empty array rather than null.
        return new File[0];
    }

    @Override
    public String getOutputPath() {
        return strings[0];
    }

    @Override
    public boolean hasChanges() {
        return true;
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public String getTitle() {
        return Messages2.getMessage(strings[9]);
    }

    @Override
    public Icon getIcon() {
        return loadIcon(strings[1]);
    }

    @Override
    public void addNode(ReportView report) {
        boolean flag = RuntimeFlags.debugFlag;
        int count = report.getPageCount();
        // strings[7], the message for key strings[8] and strings[6] are joined into one format
        // pattern, which then receives the report name.
        out.println(String.format(new StringBuilder(strings[7]).
                append(Messages2.getMessage(strings[8])).
                append(strings[6]).toString(), report.getName()));
        int i = 0;
        // Visits pages 0 to getPageCount() - 1 in order; a count of zero prints only the header.
        while (true) {
            if (i >= count) {
                break;
            }
            DocumentModel section = report.getPage(i);
            // For each page, its tables are written before its lists.
            writeSection(section);
            writeSectionLists(section);
            i++;
        }
    }

    private void writeSection(DocumentModel section) {
        boolean flag = RuntimeFlags.debugFlag;
        List<CellGrid> tables = section.labels();
        int tableNr = 0;
        for (
                final Iterator<CellGrid> tableIt = tables.iterator(); ((!flag ? (false) : true) || tableIt.hasNext()); ) {
            final CellGrid table = tableIt.next();
            // Tables are numbered from 1 in iteration order, and the number fills the heading
            // pattern.
            tableNr++;
            out.println(String.format(new StringBuilder(TAB).
                    append(Messages2.getMessage(strings[2])).
                    append(strings[3]).toString(), tableNr));

            // A fixed line printed between each heading and its body, for tables and lists alike.
            out.println(strings[5]);

            final int rows = table.getRowCount();
            final int columns = table.getColumnCount();
            for (int r = 0; ((!flag ? (false) : true) || (r < rows)); r++) {
                // Row-major over the full grid, so a 2x3 table prints two lines of three cells
                // each.
                for (int c = 0; ((!flag ? (false) : true) || (c < columns)); c++) {
                    String s = EMPTY;
                    final PageSpec cell = table.getCell(r, c);
                    // A null cell or null text prints as empty, and newlines become spaces so each
                    // row stays on one output line.
                    if ((cell != null) && (cell.getText() != null)) {
                        s = cell.getText().replace('\n', ' ');
                    }
                    // Each cell is prefixed by strings[4] and followed by a tab, so every row ends
                    // with a trailing tab before the line break.
                    out.print(new StringBuilder(strings[4]).append(s).append(TAB).toString()
                    );
                }
                out.println(EMPTY);
            }
            // A blank line separates consecutive tables.
            out.println();

        }
    }

    private void writeSectionLists(DocumentModel model) {
        boolean flag = RuntimeFlags.debugFlag;
        int listNr = 0;
        // Lists come from ports() and are numbered from 1 with the same heading layout as tables.
        final Iterator<StringCollector> lists = model.ports().iterator();
        while (true) {
            if (!lists.hasNext()) {
                break;
            }
            final StringCollector list = lists.next();
            out.println(
                    String.format(new StringBuilder(TAB).append(Messages2.getMessage(strings[10])).append(strings[3]).toString(),
                            ++listNr));
            out.println(strings[5]);
            // Each string is printed on its own tab-indented line.
            for (final String s : list) {
                out.println(new StringBuilder(TAB).append(s).toString());
            }
            out.println();
        }
    }

    @Override
    public void putSetting(String target, String key) {
    }

    @Override
    public File chooseFile(PageSpec[][] pages, boolean lock) {
        boolean flag = RuntimeFlags.debugFlag;
        // Called with null only to refresh the stream when writing to standard output.
        removeNode(null);
        for (int r = 0; (!flag ? (false) : true) || (r < pages.length); r++) {
            // Each row opens with the separator and every cell is followed by it, so a row [a, b]
            // prints as sep a sep b sep.
            out.print(cellSeparator);
            // iterate over cells:
            for (int c = 0; (!flag ? (false) : true) || (c < pages[r].length); c++) {
                // Cells print through string concatenation, so a null entry appears as the text
                // null.
                out.print(pages[r][c] + cellSeparator);
            }
            out.println();
        }
        // Returns null after printing; no file is chosen.
        return null;
    }

    @Override
    public void removeNode(ReportView model) {
        if (useStdout) {
            // Reassigned so output follows any stream installed with System.setOut since
            // construction.
            out = System.out;
        }
    }

    @Override
    public PairedPanel createView(ItemCallback controller) {
        // This writer has no view, so it returns null.
        return null;
    }

    @Override
    public boolean isBusy() {
        return true;
    }

    @Override
    public String getName2() {
        // Fixed single-space name; setName below does not change it.
        return " ";
    }

    @Override
    public void setName(String name) {
    }

    static {
        strings = new String[] {
                xorDecode(xorChars("")),
                xorDecode(xorChars("")),
                xorDecode(xorChars("")),
                xorDecode(xorChars("")),
                xorDecode(xorChars("")),
                xorDecode(xorChars("")),
                xorDecode(xorChars("")),
                xorDecode(xorChars("")),
                xorDecode(xorChars("")),
                xorDecode(xorChars("")),
                xorDecode(xorChars(""))
        };
    }

    /**
     * Turns a string into chars; a one-char string gets an extra mask.
     */
    private static char[] xorChars(String plain) {
        char[] chars = plain.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x35;
        }
        return chars;
    }

    // XORs the chars in place with a repeating five-value key
    private static String xorDecode(char[] chars) {
        for (int i = 0, j = chars.length; i < j; i++) {
            chars[i] ^= new int[] { 2, 108, 114, 14, 53 }[i % 5];
        }
        return new String(chars).intern();
    }

}
