package com.privavik.quablo;

import java.util.Arrays;

/**
 * Event that requests a table operation.
 * @see TableOperation
 */
public final class TableRequest extends ApplicationEvent<TableOperation> {

    /**
     * Creates a new instance.
     * @param op operation
     */
    public TableRequest(final TableOperation op, final ReportView target) {
        super(op);
        this.target = target;
        values = null;
        row = -1;
        column = -1;
        index = -1;
        replace = false;
        merge = false;
    }

    /**
     * Creates a new instance.
     * @param op operation
     * @param target target viewer
     */
    public TableRequest(final TableOperation op, final ReportView target,
            final int i) {
        super(op);
        this.target = target;
        index = i;
        values = null;
        row = -1;
        column = -1;
        replace = false;
        merge = false;
    }

    /**
     * Creates a new instance.
     * @param op operation
     * @param values string values to set
     * @param row row
     * @param column column
     * @param target target viewer
     * @param replace replace flag
     */
    public TableRequest(final TableOperation op, final String[] values,
            final int row, final int column, final ReportView target,
            final boolean replace, final boolean merge) {
        super(op);
        this.merge = merge;
        this.values = values == null
                ? null : Arrays.copyOf(values, values.length);
        this.row = row;
        this.column = column;
        this.target = target;
        this.replace = replace;
        index = -1;
    }

    public String[] getValues() {
        return Arrays.copyOf(values, values.length);
    }

    public ReportView getTarget() {
        return target;
    }

    public int getIndex() {
        return index;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public boolean isReplace() {
        return replace;
    }

    public boolean isMerge() {
        return merge;
    }

    private final boolean merge;

    private final String[] values;
    private final ReportView target;
    private final int index;
    private final int row;
    private final int column;
    private final boolean replace;
}
