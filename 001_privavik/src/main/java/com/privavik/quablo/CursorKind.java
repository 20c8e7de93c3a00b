/*
 * Maps each mode to an AWT predefined cursor type, looked up on every getCursor call; the three
 * drawing modes share the crosshair and deletion uses the hand.
 */
package com.privavik.quablo;

import java.awt.Cursor;

/**
 * The cursors the drawing board shows in its drawing and deletion modes.
 */
enum CursorKind {
    DRAW_BOX(Cursor.CROSSHAIR_CURSOR), DRAW_TABLE(Cursor.CROSSHAIR_CURSOR), DRAW_LINE(Cursor.CROSSHAIR_CURSOR), DELETE(Cursor.HAND_CURSOR);

    private final int type;

    CursorKind(final int type) {
        this.type = type;
    }

    Cursor getCursor() {
        return Cursor.getPredefinedCursor(type);
    }
}
