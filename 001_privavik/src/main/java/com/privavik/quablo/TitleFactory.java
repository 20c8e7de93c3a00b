/*
 * Dock title factory that answers each request with a SmoothTitleWithInsets built for the
 * request's target and version. install and uninstall do nothing, so the factory keeps no
 * per-request state.
 */
package com.privavik.quablo;

import bibliothek.gui.dock.title.DockTitleFactory;
import bibliothek.gui.dock.title.DockTitleRequest;

final class TitleFactory implements DockTitleFactory {
    private TitleFactory() {
    }

    public void install(final DockTitleRequest request) {
    }

    public void request(final DockTitleRequest request) {
        request.answer(new SmoothTitleWithInsets(this, request.getTarget(), request.getVersion()));
    }

    public void uninstall(final DockTitleRequest request) {
    }

    // Lets the enclosing code reach the private constructor.
    TitleFactory(final TitleFactory ignored) {
        this();
    }
}
