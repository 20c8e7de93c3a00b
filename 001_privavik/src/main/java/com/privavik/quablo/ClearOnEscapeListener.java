/*
 * Reacts to Escape in a search field. When the field is blank, the owning panel marks its
 * listeners detached and applies its filter again; when the field has text, the text is cleared.
 */
package com.privavik.quablo;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

final class ClearOnEscapeListener extends KeyAdapter {
    private final JTextField searchField;
    final TreeSearchPanel owner;

    private ClearOnEscapeListener(TreeSearchPanel panel, JTextField field) {
        super();
        this.owner = panel;
        this.searchField = field;
    }

    @Override
    public void keyReleased(KeyEvent event) {
        // Key code 27 is Escape, and the event is consumed before either branch runs.
        if (event.getKeyCode() == 27) {
            event.consume();
            if (this.searchField.getText().trim().isEmpty()) {
                this.owner.listenersDetached = true;
                this.owner.applyFilter();
                // When ControlFlags.state is 0, a blank field stops here; with any other value it
                // is also set to empty below.
                if (ControlFlags.state == 0) {
                    return;
                }
            }

            this.searchField.setText("");
        }
    }

    ClearOnEscapeListener(TreeSearchPanel panel, JTextField field, ClearOnEscapeListener listener) {
        this(panel, field);
    }
}
