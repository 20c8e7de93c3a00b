/*
 * An immutable row and column pair used as a key; two keys are equal exactly when both coordinates
 * match.
 */
package com.privavik.quablo;

/**
 * The row and column of a cell whose text a recognition rule prescribes.
 */
public final class CellKey {
    private final int row;
    private final int column;

    public CellKey(final int row, final int column) {
        this.row = row;
        this.column = column;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof CellKey && ((CellKey) other).row == row && ((CellKey) other).column == column;
    }

    @Override
    public int hashCode() {
        // Different cells can share a hash, e.g. (0,31) and (1,0) both give 31; equals still tells
        // them apart.
        return 31 * row + column;
    }
}
