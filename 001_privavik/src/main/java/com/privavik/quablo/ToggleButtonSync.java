/*
 * Mirrors state between two buttons and a chevron icon: rollover is copied from the model that
 * fired to the other, the mirror's enabled state follows the source, and the icon turns black or
 * gray.
 */
package com.privavik.quablo;

import java.awt.Color;

import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ToggleButtonSync implements ChangeListener {
    private static final Color DISABLED_COLOR = Color.gray;
    private static final Color ENABLED_COLOR = Color.black;
    private final JButton mirror;
    private final ChevronIcon target;
    private final JButton source;

    ToggleButtonSync(final JButton source, final JButton mirror,
        final ChevronIcon target) {
        this.source = source;
        this.mirror = mirror;
        this.target = target;
    }

    @Override
    public void stateChanged(final ChangeEvent ev) {
        ButtonModel from;
        ButtonModel to = null;

        // Compared by identity; any source other than the source button's model is treated as the
        // mirror.
        if (ev.getSource() ==
                (source.getModel())) {
            from =(source.getModel());
            to = (mirror.getModel());
        } else {
            from = (mirror.getModel());
            to = (source.getModel());
        }

        if (from.isRollover() != to.isRollover()) {
            to.setRollover(from.isRollover());
        }

        mirror.setEnabled(source.isEnabled());

        // With the source enabled the icon stays black unless TitledModalDialog.allowWide is set,
        // in which case it falls through to gray.
        if (source.isEnabled()) {
            target.color = ENABLED_COLOR;

            if (!TitledModalDialog.allowWide) {
                return;
            }
        }

        target.color = DISABLED_COLOR;
    }
}
