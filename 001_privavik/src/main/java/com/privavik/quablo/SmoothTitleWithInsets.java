/*
 * Smooth-theme dock title whose inner padding depends on orientation: 15 pixels at both ends along
 * the title's axis, and none across it.
 */
package com.privavik.quablo;

import bibliothek.extension.gui.dock.theme.smooth.SmoothDefaultTitle;
import bibliothek.gui.Dockable;
import bibliothek.gui.dock.title.DockTitleVersion;

import java.awt.Insets;

class SmoothTitleWithInsets extends SmoothDefaultTitle {

    final TitleFactory factory;


    SmoothTitleWithInsets(TitleFactory t, Dockable dockable,
            DockTitleVersion version) {
        super(dockable, version);
        this.factory = t;
    }


    @Override
    protected Insets getInnerInsets() {
        Insets insets = null;
        // Insets take top, left, bottom, right. A horizontal title gets 15 on the left and right;
        // a vertical title gets 15 on the top and bottom. Each call returns a new Insets object.
        if (this.getOrientation().isHorizontal()) {
            insets = new Insets(0, 15, 0, 15);
        } else {
            insets = new Insets(15, 0, 15, 0);
        }
        return insets;
    }
}
