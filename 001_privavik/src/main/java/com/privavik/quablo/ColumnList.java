package com.privavik.quablo;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract description of columns.
 * 
 */
public final class ColumnList {

    /**
     * Add a column to the list.
     * 
     * @param column
     *            column to add
     */
    public void addColumn(final String column) {
        columns.add(column);
    }

    /**
     * List of columns.
     */
    private final List<String> columns = new ArrayList<String>();

    /**
     * list of columns.
     * 
     * @return the columns
     */
    public List<String> getColumns() {
        return columns;
    }
}
