/*
 * Describes a rule that accepts or rejects a table grid at a given position. It has optional size
 * limits, a parity or index set on the position, and required text in specific cells. matches and
 * matchesGrid apply the same checks in the same order to two grid types, and negated inverts most
 * outcomes. Indices can be set directly or parsed from 1-based text by setText. equals and
 * hashCode look only at cells, indices, rowValue and colValue.
 */
package com.privavik.quablo;

import com.privavik.quablo.messages.Messages;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ValueRule {

    /**
     * Fixed parts and message keys used only by parseError; entries 2 and 5 are looked up through
     * Messages.
     */
    private static final String[] strings = {
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars(""))};
    /**
     * Shared AcceptAllFilter created once when the class loads and returned by every getDefault
     * call.
     */
    private static final ValueRule DEFAULT;

    /**
     * Required cell texts keyed by row and column; every entry must match for a grid to pass.
     */
    private final Map<CellKey, String> cells;
    /**
     * With UNBOUNDED, the paired value is ignored; -1 is only its default.
     */
    private CountMode rowMode;
    private int rowValue;
    /**
     * Zero-based positions checked when parity is INTERVAL or CURRENT.
     */
    private final Set<Integer> indices;
    private String text;
    /**
     * When true, each size, position and cell result is flipped, except the empty-grid case in the
     * match methods.
     */
    private boolean negated;
    private IndexMode parity;
    private CountMode colMode;
    private int colValue;

    static {
        DEFAULT = new AcceptAllFilter();
    }
    
    public static ValueRule getDefault() {
        return DEFAULT;
    }

    {
        // Defaults accept any size and any position, with no required cells and no negation; text
        // stays null until setText.
        cells = new HashMap<CellKey, String>();
        rowMode = CountMode.UNBOUNDED;
        rowValue = -1;
        indices = new HashSet<Integer>();
        negated = false;
        parity = IndexMode.ALL;
        colMode = CountMode.UNBOUNDED;
        colValue = -1;
    }

    /**
     * Builds a new set from the tokens via addIndexToken. An empty string yields an empty set. A
     * malformed token throws the ApplicationException from parseError and discards the tokens
     * already parsed.
     */
    public static Set<Integer> parseIndices(String inIndices) {
        Set<Integer> outIndices = new HashSet<Integer>();
        // A null argument is not accepted: calling isEmpty on it throws NullPointerException.
        if (!inIndices.isEmpty()) {
            for (
                    String token: inIndices.split("")) {
                addIndexToken(outIndices, token);
            }
        }
        return outIndices;
    }
    
    // Tokens are 1-based, either a single index or a range; stored 0-based
    private static void addIndexToken(Set<Integer> inoutIndices, String inToken) {
        if (inToken.indexOf("") != -1) {
            String[] range = inToken.split("");
            // A range must split into exactly two parts; any other count is a parse error.
            if (range.length != 2) {
                throw parseError(inToken);
            }
            try {
                int a = Integer.parseInt(range[0].trim());
                int b = Integer.parseInt(range[1].trim());
                // Reversed ranges are rejected, while equal ends add a single index.
                if (b < a) {
                    throw parseError(inToken);
                }
                // Converts 1-based inclusive bounds to 0-based: the range 2 to 4 adds 1, 2 and 3.
                for (int i = a - 1; i < b; ++i) {
                    inoutIndices.add(i);
                }
            } catch (NumberFormatException exc) {
                throw parseError(inToken);
            }
        } else {
            try {
                int index = Integer.parseInt(inToken.trim());
                // A single index of 3 is stored as 2.
                inoutIndices.add(index - 1);
            } catch (NumberFormatException exc) {
                throw parseError(inToken);
            }
        }
    }

    /**
     * Builds but does not throw the exception, so callers write throw parseError(...). The message
     * joins fixed parts, a localized text and the bad token; the second argument is another
     * localized text with a fixed suffix.
     */
    private static ApplicationException parseError(String inToken) {
        return new ApplicationException(strings[0] + Messages.getMessage(
                strings[2]) + strings[1] + inToken + strings[4],
                Messages.getMessage(strings[5]) + strings[3]);
    }
    

    public void addIndex(int index) {
        indices.add(index);
    }

    public void addIndices(Set<Integer> anIndices) {
        indices.addAll(anIndices);
    }

    /**
     * Modes, text, negation and parity are not compared, so rules that differ only in those are
     * equal. The getClass check keeps a subclass instance such as the default rule unequal to a
     * plain ValueRule.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        ValueRule other = (ValueRule) obj;
        if (cells == null) {
            if (other.cells != null) {
                return false;
            }
        } else if (!cells.equals(other.cells)) {
            return false;
        }
        if (!(rowValue == other.rowValue)) {
            return false;
        }
        if (indices == null) {
            if (other.indices != null) {
                return false;
            }
        } else if (!indices.equals(other.indices)) {
            return false;
        }
        if (!(colValue == other.colValue)) {
            return false;
        }
        return true;
    }

    /**
     * Read-only view that still reflects later putValue, removeValue and clearCells calls.
     */
    public Map<CellKey, String> getCells() {
        return Collections.unmodifiableMap(cells);
    }

    public String getValue(int row, int column) {
        return cells.get(new CellKey(row, column));
    }

    public String getValue(CellKey coordinates) {
        return cells.get(coordinates);
    }

    public CountMode getRowMode() {
        return rowMode;
    }

    public int getRowValue() {
        return rowValue;
    }

    public Set<Integer> getIndices() {
        return Collections.unmodifiableSet(indices);
    }

    public String getText() {
        return text;
    }

    public IndexMode getParity() {
        return parity;
    }

    public CountMode getColMode() {
        return colMode;
    }

    public int getColValue() {
        return colValue;
    }

    /**
     * Uses the same four fields as equals, so equal rules produce equal hashes.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((cells == null) ? 0 : cells.hashCode());
        result = prime * result + rowValue;
        result = prime * result + ((indices == null) ? 0 : indices.hashCode());
        result = prime * result + colValue;
        return result;
    }

    public boolean isNegated() {
        return negated;
    }

    /**
     * Size and position checks come first, and any failure returns negated, so a negated rule
     * accepts grids that fail them.
     */
    public boolean matches(TableGrid grid, int position) {
        if (!matchesRow(grid.getColumnCount())) {
            return negated;
        }
        if (!matchesCol(grid.getRowCount())) {
            return negated;
        }
        if (!matchesParity(position)) {
            return negated;
        }
        Set<Map.Entry<CellKey, String>> entries = cells.entrySet();
        HtmlTextBlock[][] values = grid.copyCells();
        // A rule with required cells never matches an empty grid, even when negated; this is the
        // one early result that ignores negated.
        if (!entries.isEmpty() && values.length == 0) {
            return false;
        }
        try {
            for (
                    Map.Entry<CellKey, String> entry: entries) {
                // Cells are read row first, then column, from the copied array; a key outside the
                // array reaches the catch and counts as a mismatch.
                if (!values
                        [entry.getKey().getRow()]
                                [entry.getKey().getColumn()]
                                        .getLabel().equals(entry.getValue())) {
                    return negated;
                }
            }
            // Reached when every required cell matched or there are none. For example, with no
            // cells and negated false, any grid passing the size and position checks matches.
            return !negated;
        } catch (ArrayIndexOutOfBoundsException exc) {
            return negated;
        }
    }

    /**
     * Same sequence as matches, but for CellGrid, comparing each PageSpec's getText instead of a
     * label; a change to one method usually needs the same change in the other.
     */
    public boolean matchesGrid(CellGrid grid, int position) {
        if (!matchesRow(grid.getColumnCount())) {
            return negated;
        }
        if (!matchesCol(grid.getRowCount())) {
            return negated;
        }
        if (!matchesParity(position)) {
            return negated;
        }
        Set<Map.Entry<CellKey, String>> entries = cells.entrySet();
        PageSpec[][] values = grid.copyCells();
        if (!entries.isEmpty() && values.length == 0) {
            return false;
        }
        try {
            for (
                    Map.Entry<CellKey, String> entry: entries) {
                if (!values [entry.getKey().getRow()] [entry.getKey()
                        .getColumn()]
                                .getText().equals(entry.getValue())) {
                    return negated;
                }
            }
            return !negated;
        } catch (ArrayIndexOutOfBoundsException exc) {
            return negated;
        }
    }

    public String removeValue(int row, int column) {
        return cells.remove(new CellKey(row, column));
    }

    public String removeValue(CellKey coordinates) {
        return cells.remove(coordinates);
    }

    public void removeIndex(int index) {
        // The int is boxed because Set has no positional remove, so this removes the element equal
        // to index.
        indices.remove(index);
    }

    public void removeIndices(Set<Integer> anIndices) {
        indices.removeAll(anIndices);
    }

    public void clearCells() {
        cells.clear();
    }

    public void clearIndices() {
        indices.clear();
    }

    public void putValue(int row, int column, String value) {
        cells.put(new CellKey(row, column), value);
    }

    public void putValue(CellKey coordinates, String value) {
        cells.put(coordinates, value);
    }

    public void setRowMode(CountMode rowMode) {
        this.rowMode = rowMode;
    }

    public void setRowValue(int rowValue) {
        this.rowValue = rowValue;
    }

    public void setColMode(CountMode colMode) {
        this.colMode = colMode;
    }

    public void setColValue(int colValue) {
        this.colValue = colValue;
    }

    public void setNegated(boolean negated) {
        this.negated = negated;
    }

    /**
     * Replaces rather than merges: the set is cleared, then filled from the parsed text, and blank
     * text leaves it empty. A parse error leaves text updated and the set empty.
     */
    public void setText(String newVal) {
        text = newVal;
        indices.clear();
        if (!newVal.trim().isEmpty()) {
            indices.addAll(parseIndices(newVal));
        }
    }

    public void setParity(IndexMode newVal) {
        parity = newVal;
        // Every mode but INTERVAL drops the stored indices, CURRENT included, so CURRENT then
        // matches only indices added afterwards.
        if (!(newVal == IndexMode.INTERVAL)) {
            indices.clear();
        }
    }

    private boolean matchesRow(int size) {
        // EXACTLY needs equality, MINIMUM a size of at least the value, and MAXIMUM at most;
        // UNBOUNDED or a null mode passes. MINIMUM with 3 accepts 3 or 5 and rejects 2.
        if (rowMode == CountMode.EXACTLY && rowValue != size) {
            return false;
        }
        if (rowMode == CountMode.MINIMUM && rowValue > size) {
            return false;
        }
        if (rowMode == CountMode.MAXIMUM && rowValue < size) {
            return false;
        }
        return true;
    }

    public static int checkCount = 0;

    private boolean matchesParity(int position) {
        // Positions share the 0-based numbering of the stored indices, so EVEN accepts 1, 3 and 5
        // (the second, fourth and sixth items) while ODD accepts 0, 2 and 4; ALL passes every
        // position.
        if (parity == IndexMode.EVEN && position % 2 == 0) {
            return false;
        }
        if (parity == IndexMode.ODD && position % 2 != 0) {
            return false;
        }
        if (parity == IndexMode.INTERVAL || parity == IndexMode.CURRENT) {
            if (!indices.contains(position)) {
                return false;
            }
        }
        return true;
    }

    private boolean matchesCol(int size) {
        if (colMode == CountMode.EXACTLY && colValue != size) {
            return false;
        }
        if (colMode == CountMode.MINIMUM && colValue > size) {
            return false;
        }
        if (colMode == CountMode.MAXIMUM && colValue < size) {
            return false;
        }
        return true;
    }

    private static char[] toXorChars(String inString) {
        // Only a single-character input is altered before xorDecode; other lengths pass through
        // unchanged.
        char[] outChars = inString.toCharArray();
        if (outChars.length == 1) {
            outChars[0] ^= 0x71;
        }
        return outChars;
    }

    // XORs each character with a five-value repeating key
    private static String xorDecode(final char[] inChars) {
        // Changes the given array in place and returns its pooled interned string.
        char[] outChars = inChars;
        for (int i = 0, ii = outChars.length; ii > i; i++) {
            outChars[i] ^= (i % 5 == 0 ? 33 : i % 5 == 1 ? 46
                    : i % 5 == 2 ? 103 : i % 5 == 3 ? 'L' : 113);
            
        }
        return new String(outChars).intern();
    }

}
