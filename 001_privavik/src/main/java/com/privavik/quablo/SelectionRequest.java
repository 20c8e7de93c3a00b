/*
 * An immutable value that holds a source page range, a target page range and an option number. The
 * constructor sets them once and getters read them back. TableXmlCodec.paginate reads the four
 * page indices, and a null request there stands for the whole layout applied to every page.
 */
package com.privavik.quablo;

/**
 * The pages a table layout is taken from and the pages it is applied to.
 */
public final class SelectionRequest {
    /**
     * The source range is inclusive at both ends. paginate returns false, and changes nothing,
     * when lastIndex is below firstIndex.
     */
    private final int firstIndex;
    private final int lastIndex;
    /**
     * Target values are zero-based indices of the document's pages, because paginate passes them
     * straight to getEntry. Targets past the last page are cut off by its loop bound.
     */
    private final int targetFirst;
    private final int targetLast;
    private final int option;

    /**
     * @param firstIndex  first page the layout is taken from
     * @param lastIndex   last page the layout is taken from
     * @param targetFirst first page the layout is applied to
     * @param targetLast  last page the layout is applied to, -1 for the last page of the document
     * @param option      the option chosen in the range dialog
     */
    public SelectionRequest(final int firstIndex, final int lastIndex, final int targetFirst, final int targetLast,
                            final int option) {
        this.firstIndex = firstIndex;
        this.lastIndex = lastIndex;
        this.targetFirst = targetFirst;
        this.targetLast = targetLast;
        this.option = option;
    }

    public int getFirstIndex() {
        return firstIndex;
    }

    public int getLastIndex() {
        return lastIndex;
    }

    public int getTargetFirst() {
        return targetFirst;
    }

    public int getTargetLast() {
        return targetLast;
    }

    public int getOption() {
        return option;
    }
}
