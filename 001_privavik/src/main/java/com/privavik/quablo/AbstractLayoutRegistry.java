/*
 * Keeps a list of layouts that grows and shrinks as layout-added and layout-removed callbacks
 * arrive, and every access locks on that backing list. getLayouts returns a copy taken under the
 * lock, so callers can iterate it while other threads keep adding and removing.
 */
package com.privavik.quablo;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractLayoutRegistry<E extends TypedValue<?>, L extends ModelProvider> implements ViewListener<E, L> {

    public List<L> getLayouts() {
        List<L> viewTargets;
        synchronized (layouts) {
            // The copy is made inside the lock, so a concurrent add or remove can't interleave
            // with it.
            viewTargets = new ArrayList<L>(layouts);
        }
        return viewTargets;
    }

    @Override
    public void onLayoutAdded(L targetView) {
        synchronized (layouts) {
            layouts.add(targetView);
        }
    }

    @Override
    public void onLayoutRemoved(L targetView) {
        synchronized (layouts) {
            // Removes only the first equal entry, so a layout added twice needs two removals.
            layouts.remove(targetView);
        }
    }

    private final List<L> layouts = new ArrayList<L>();
}
