/*
 * UndoHistory for a layer with no content. It exposes exactly one page, built fresh as an
 * EmptyPageSource on each request, and no grids or passwords. Every editing and history call
 * either does nothing or returns false, so callers see no change and nothing to undo or redo. The
 * flag queries report the layer as not ready, hidden and in table mode.
 */
package com.privavik.quablo;

import java.util.List;

public final class EmptyLayer extends UndoHistory {

    /**
     * Computed once when the class loads and used only as the message for an out-of-range page
     * request.
     */
    private static final String message = decodeString(decodeChars(""));

    public EmptyLayer(int layerIndex, ProjectFile parentFile) {
        super(layerIndex, parentFile);
    }

    @Override
    public void refresh() {
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public SparseGrid getGrid() {
        return null;
    }

    /**
     * Returns null rather than a list, so callers must check for null before iterating.
     */
    @Override
    public List<SparseGrid> getGrids() {
        return null;
    }

    @Override
    public DocumentModel getPage(int n) {
        // Only page 0 exists, which matches getPageCount; any other index, negative ones included,
        // throws.
        if (n != 0)
            throw new IllegalArgumentException(message);
        return new EmptyPageSource(this);
    }

    @Override
    public int getPageCount() {
        return 1;
    }

    @Override
    public String getUserPassword() {
        return null;
    }

    @Override
    public String getOwnerPassword() {
        return null;
    }

    @Override
    public boolean isTableMode() {
        return true;
    }

    @Override
    public boolean isHidden() {
        return true;
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public boolean isProtected() {
        return false;
    }

    @Override
    public boolean undo() {
        return false;
    }

    @Override
    public boolean redo() {
        return false;
    }

    @Override
    public boolean moveLine(LineShape line, int index, boolean guardEnabled) {
        return false;
    }

    @Override
    public boolean attachLine(LineShape selection, DelegatingWrapper node, int index, boolean guardEnabled) {
        return false;
    }

    @Override
    public void insertNode(DelegatingWrapper event, int page, boolean guard) {
    }

    @Override
    public void close() {
    }


    private static char[] decodeChars(String text) {
        char[] chars = text.toCharArray();
        // Only a single-character input gets this extra XOR; input of any other length passes
        // through unchanged.
        if (chars.length == 1) {
            chars[0] ^= 81;
        }
        return chars;
    }

    private static String decodeString(char[] chars) {
        for (int position = 0; position < chars.length; position++) {
            int i = position;
            // Each character is XORed in place with one of five keys chosen by its position modulo
            // 5, so position 7 uses the same key as position 2.
            chars[i] ^= ((position % 5 == 0) ? 59 : ((position % 5 == 1) ? 90 : ((position % 5 == 2) ? 65 : ((position % 5 == 3) ? 48 : 81))));
        }
        // Interning makes equal results share one String instance.
        return new String(chars).intern();
    }

}
