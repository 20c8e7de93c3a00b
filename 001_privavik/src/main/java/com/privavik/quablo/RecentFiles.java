/*
 * Keeps an ordered list of recent paths in one preferences node, stored under the keys "1", "2", …
 * in list order. process rebuilds the whole node with the given path first. flush persists the
 * node and only then tells the registered listeners. getPaths reads the list back in KeyComparator
 * order.
 */
package com.privavik.quablo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * The recently opened paths and URLs, kept in the preferences under their integer keys.
 *
 * @see RecentFilesMenu2
 */
final class RecentFiles {

    /**
     * A copy-on-write list, so a listener may register while flush is notifying and the loop still
     * runs over a stable snapshot.
     */
    private static final List<Handler2> listeners = new CopyOnWriteArrayList<Handler2>();

    static void addListener(Handler2 listener) {
        listeners.add(listener);
    }

    static Iterable<String> getPaths() {
        try {
            Preferences prefs = Preferences.userNodeForPackage(RecentFiles.class).node(RecentFiles.class.getSimpleName());
            List<String> keys = new ArrayList<String>(Arrays.asList(prefs.keys()));
            // Keys are sorted before their values are read because prefs.keys() gives no order.
            // The position in the list comes only from this sort.
            Collections.sort(keys, new KeyComparator());
            List<String> paths = new ArrayList<String>();
            for (String key : keys) {
                paths.add(prefs.get(key, null));
            }
            return paths;
        } catch (BackingStoreException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Puts the path first in the list; with {@code flush} false the change is stored and announced by {@link #flush()}.
     */
    static void process(String path, boolean flush) {
        try {
            // For stored [a, b, c], process("b") keeps [a, c] here. Adding "b" at index 0 then
            // gives [b, a, c]. A path that is already present is moved to the front and never
            // duplicated.
            List<String> paths = new ArrayList<String>();
            for (String p : getPaths()) {
                if (!p.equals(path)) {
                    paths.add(p);
                }
            }
            paths.add(0, path);
            Preferences prefs = node();
            // The node is cleared before rewriting. Without this, stale higher keys would survive
            // when the list shrinks.
            prefs.clear();
            // Keys start at 1 and have no gaps, so the new first path always has key "1".
            int key = 1;
            for (String p : paths) {
                prefs.put(Integer.toString(key++), p);
            }
        } catch (BackingStoreException ex) {
            throw new IllegalStateException(ex);
        }
        if (flush) {
            flush();
        }
    }

    static void flush() {
        try {
            node().flush();
        } catch (BackingStoreException ex) {
            throw new IllegalStateException(ex);
        }
        // Listeners run only after a flush that succeeded. A BackingStoreException is thrown
        // before any of them is called.
        for (Handler2 listener : listeners) {
            listener.perform();
        }
    }

    private static Preferences node() {
        return Preferences.userNodeForPackage(RecentFiles.class).node(RecentFiles.class.getSimpleName());
    }

    private RecentFiles() {
    }
}
