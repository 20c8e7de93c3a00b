package com.privavik.quablo;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse listener that resets the cursor to the default style when the pointer enters the owner panel.
 */
class CursorHoverAdapter extends MouseAdapter {

    /**
     * Owning component that controls the cursor style.
     */
    final PanelOwner owner;

    /**
     * Constructor.
     *
     * @param owner Panel that should reset its cursor when the pointer enters the component.
     */
    CursorHoverAdapter(PanelOwner owner) {
        this.owner = owner;
    }

    @Override
    public void mouseEntered(final MouseEvent e) {
        owner.setCursor(Cursor.getDefaultCursor());
    }
}
