package com.privavik.quablo;

import java.util.List;

public final class EmptyLayer extends UndoHistory {

    private static final String message = decodeString(decodeChars(""));

    public EmptyLayer(int layerIndex, ProjectFile parentFile) {
        super(layerIndex, parentFile);
    }

    @Override
    public void reset3() {
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Node2 getCurrent2() {
        return null;
    }

    @Override
    public List<Node2> getItems() {
        return null;
    }

    @Override
    public DocumentModel getChild(int n) {
        if (n != 0)
            throw new IllegalArgumentException(message);
        return new EmptyPageSource(this);
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public String getTitle2() {
        return null;
    }

    @Override
    public String getPath() {
        return null;
    }

    @Override
    public boolean isReadOnly() {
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
    public boolean canUndo() {
        return false;
    }

    @Override
    public boolean canRedo() {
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
    public boolean tryAdd(LineShape line, int index, boolean guardEnabled) {
        return false;
    }

    @Override
    public boolean tryInsert(LineShape selection, DelegatingWrapper node, int index, boolean guardEnabled) {
        return false;
    }

    @Override
    public void insert(DelegatingWrapper event, int page, boolean guard) {
    }

    @Override
    public void flush() {
    }


    private static char[] decodeChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 81;
        }
        return chars;
    }

    private static String decodeString(char[] chars) {
        for (int position = 0; position < chars.length; position++) {
            int i = position;
            chars[i] ^= ((position % 5 == 0) ? 59 : ((position % 5 == 1) ? 90 : ((position % 5 == 2) ? 65 : ((position % 5 == 3) ? 48 : 81))));
        }
        return new String(chars).intern();
    }

}
